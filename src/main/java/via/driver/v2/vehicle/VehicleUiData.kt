package via.driver.v2.vehicle

import via.driver.v2.carrental.RentalUiData

/**
 * The vehicle of the current rental, as the rental view model publishes it with each rental update.
 */
data class VehicleUiData(val rentalUiData: RentalUiData) {
    /** The provider's van image, shown on the active rental screen. */
    fun imageUrl(): String = rentalUiData.providerVanIcon
}
