package app.common

import android.location.Location
import app.errors.SettingsResolutionException

/**
 * Receives updates and settings errors from a LocationProviderBase between start and stop.
 */
interface LocationListener {
    fun onLocationError(exception: SettingsResolutionException)

    fun onLocationChanged(lastLocation: Location)
}
