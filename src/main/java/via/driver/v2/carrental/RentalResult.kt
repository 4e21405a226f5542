package via.driver.v2.carrental

import via.driver.network.BaseError
import via.driver.v2.network.rental.RentalData
import via.driver.v2.network.rental.RentalResponse

/**
 * Outcome of a rental request: a fetched rental ([Success]) or the reply to a rental operation
 * such as create ([SuccessResult]), else the error the server or network gave.
 */
sealed class RentalResult {

    data class Success(val rental: RentalData) : RentalResult()

    data class Error(val error: BaseError) : RentalResult()

    data class SuccessResult(val result: RentalResponse) : RentalResult()

    data class ErrorResult(val error: BaseError) : RentalResult()
}
