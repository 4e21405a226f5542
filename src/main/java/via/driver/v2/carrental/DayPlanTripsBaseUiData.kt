package via.driver.v2.carrental

import via.driver.network.BaseError
import via.driver.v2.network.rental.RentalData

/**
 * Result of a rental request: either the rental data or the error
 */
sealed class DayPlanTripsBaseUiData {
    /**
     * Sealed, so a when over Success and Error needs no else branch.
     */
    data class Success(val rentalData: RentalData) : DayPlanTripsBaseUiData()
    data class Error(val rentalError: BaseError) : DayPlanTripsBaseUiData()
}
