package via.driver.v2.location

import android.location.Location

/**
 * Failed may carry a null exception; the listener keeps only ResolvableApiException instances.
 */
sealed class LocationUpdateData {
    class Updating(val isUpdating: Boolean) : LocationUpdateData()
    class Located(val location: Location) : LocationUpdateData()
    class Failed(val exception: Exception?) : LocationUpdateData()
}
