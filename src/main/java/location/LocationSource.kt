/*
 * Declares the start, stop, status and one-shot location calls of a location source; startByMode
 * calls startReal only in REAL mode and startSimulated otherwise.
 */
package location

import android.location.Location
import app.common.LocationMode

/**
 * Represents a source of location updates.
 */
public interface LocationSource {
    public fun isActive(): Boolean
    public fun stop()
    public fun startSimulated()
    public fun startReal()
    public fun startByMode() {
        if (getLocationMode() == LocationMode.REAL) startReal() else startSimulated()
    }
    public suspend fun getCurrentLocation(): Location?
}
