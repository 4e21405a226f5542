package via.driver.v2.service

import via.driver.v2.location.LocationUpdateData

class LocationUpdateListener(private val model: ServiceViewModel) : location.LocationUpdateListener {
    override fun onLocationUpdated(locationUpdateData: LocationUpdateData) {
        // Only a Located update reaches the model; the other states have no effect.
        if (locationUpdateData is LocationUpdateData.Located) {
            // signal location data
            model.onNewLocationUpdate(locationUpdateData.location)
        } else if (locationUpdateData is LocationUpdateData.Failed) {
            // no action for a failed update
        } else if (locationUpdateData is LocationUpdateData.Updating) {
            // no action while updating
        }
    }
}
