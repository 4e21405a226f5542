package via.driver.v2.carrental

import app.rental.InspectionFlow

/**
 * State of the driver's rental as the rental screens route on it. toRentalState maps the server's
 * RentalStatus onto the leaf states; RentalRouter switches on their groups (NoRental,
 * InspectionStarted, Ready, Active, Ended), and RentalUiStateBuilder also knows the shift states
 * (Idle, Finished, Paused, Blocked and the day-trip states).
 */
sealed class RentalState(var inspectionFlow: InspectionFlow = InspectionFlow.INSPECTION_START_FLOW) {

    sealed class NoRental : RentalState()
    object NotExists : NoRental()
    object SkippedRentalFlow : NoRental()

    /** A rental that exists and has not been inspected yet. */
    object NewRental : RentalState()
    object ZipcarReserved : RentalState()

    sealed class InspectionStarted : RentalState()
    object PreRentalInspectionPending : InspectionStarted()

    sealed class Ready : RentalState()
    object PreRentalInspectionComplete : Ready()

    /** A class, not an object, so each instance keeps its own inspection flow. */
    open class Active : RentalState()
    class Ongoing : Active()

    sealed class Ended : RentalState()
    object PostRentalInspectionComplete : Ended()

    object Idle : RentalState()
    object Finished : RentalState()
    object Paused : RentalState()
    object Blocked : RentalState()
    object DayTripIdle : RentalState()
    object DayTripBooked : RentalState()
    object DayTripPending : RentalState()

    /** The rental is reserved but not started: the start inspection comes next. */
    fun isOngoing() = this is NewRental || this is ZipcarReserved

    fun isRentalActive() = this is Active

    /** An inspection is begun and not yet completed. */
    fun hasPendingInspection() = this is InspectionStarted || this is Active
}
