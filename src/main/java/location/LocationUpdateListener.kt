/*
 * Receives LocationUpdateData from a location source through onLocationUpdated.
 */
package location

import via.driver.v2.location.LocationUpdateData

public interface LocationUpdateListener {
    fun onLocationUpdated(locationUpdateData: LocationUpdateData)
}
