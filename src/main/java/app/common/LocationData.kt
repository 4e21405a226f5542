/*
 * Reports the outcome of a location request as a state, with an optional fix and a resolvable
 * settings exception kept private. Equality and hashing treat non-success results by state alone,
 * so repeated failures of one kind compare equal.
 */
package app.common

import android.location.Location
import com.google.android.gms.common.api.ResolvableApiException

class LocationData(val state: LocationResultState, val location: Location? = null, private val exception: ResolvableApiException? = null) {

    /**
     * SETTINGS_REQUIRED pairs with the exception argument; the other states do not use it.
     */
    enum class LocationResultState {
        SUCCESS,
        NO_PERMISSION,
        NO_LOCATION,
        SETTINGS_REQUIRED,
    }

    /**
     * Prints null for latitude and longitude when there is no location.
     */
    override fun toString(): String {
        return "($state) with lat ${location?.latitude} long ${location?.longitude}"
    }

    // Non-success results compare by state only; a SUCCESS result never equals another instance.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (LocationData::class.java != other?.javaClass) {
            return false
        }

        other as LocationData

        if (other.state != LocationResultState.SUCCESS && other.state == state) {
            return true
        }

        return false
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        // Non-success hashes depend on state alone, so equal failure results hash alike; SUCCESS
        // adds the location's hash, or 0 if it is null.
        result = when (state) {
            LocationResultState.SUCCESS -> 31 * result + (location?.hashCode() ?: 0)
            else -> 31 * result + state.hashCode()
        }
        return result
    }
}
