/*
 * Forwards each emitted rental result to the view model: a success goes to showRentalSuccess, an
 * error goes to showRentalError, and any other result is dropped.
 */
package via.driver.v2.carrental

import kotlinx.coroutines.flow.FlowCollector

internal class ActionCollector<T>(private val model: CarRentalViewModel) : FlowCollector<T> {

    suspend fun handleAction(dropoffResult: RentalResult) {
        when (dropoffResult) {
            is RentalResult.SuccessResult -> model.showRentalSuccess(dropoffResult.result)
            is RentalResult.ErrorResult -> model.showRentalError(dropoffResult.error)
            else -> Unit
        }
    }

    override suspend fun emit(value: T) {
        // A value that is not a RentalResult fails this cast and throws.
        handleAction(value as RentalResult)
    }
}
