/*
 * Bundles the day plan click handlers as lambdas and gives each handler an invoke method, so views
 * can trigger actions without knowing who supplies them. Each invoke method passes its arguments
 * unchanged to the matching lambda, while the close handler is handled by CloseButtonHandler.
 */
package app.dayplan2

import ui.plateinput.CloseButtonHandler
import via.driver.v2.carrental.RentalUiData

/**
 * The close lambda goes straight to the superclass and is not kept as a field here.
 */
class DayPlanCallbacks(onCloseBtnClicked: () -> Unit,
                       private val onActionButton: (isInShift: Boolean, shiftId: String?, rentalUiData: RentalUiData?) -> Unit,
                       private val onViaCalButton: () -> Unit,
                       private val onSeeMoreTrips: (shiftId: String) -> Unit,
                       private val onTryAgainButton: () -> Unit,
                       private val onOpenUpcomingStops: (tripId: String) -> Unit,
                       private val endRentalButton: (rentalUiData: RentalUiData?) -> Unit,
                       private val onSpontaneousShiftButton: () -> Unit,
                       private val onNoShiftsActionButton: (boolean: Boolean?) -> Unit) : CloseButtonHandler(onCloseBtnClicked) {

    /**
     * Takes a non-null shift id even though the stored lambda accepts null, so callers of this
     * method must always supply one.
     */
    fun invokeActionButton(isInShift: Boolean, shiftId: String, rentalUiData: RentalUiData?) {
        onActionButton.invoke(isInShift, shiftId, rentalUiData)
    }

    fun invokeTryAgain() {
        onTryAgainButton.invoke()
    }

    fun invokeSeeMoreTrips(shiftId: String) {
        onSeeMoreTrips.invoke(shiftId)
    }

    fun invokeOpenUpcomingStops(tripId: String) {
        onOpenUpcomingStops.invoke(tripId)
    }

    fun invokeEndRental(rentalUiData: RentalUiData?) {
        endRentalButton.invoke(rentalUiData)
    }

    fun invokeSpontaneousShift() {
        onSpontaneousShiftButton.invoke()
    }

    fun invokeNoShiftsAction(isViaCalVisible: Boolean) {
        onNoShiftsActionButton.invoke(isViaCalVisible)
    }

}
