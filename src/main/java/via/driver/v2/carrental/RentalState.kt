package via.driver.v2.carrental

import app.rental.InspectionFlow

/**
 * Where the rental stands, as the server's RentalStatus and the local inspection steps leave it.
 * flow is the inspection flow in progress; it is written in place by the view model.
 * RentalRouter switches on the groups (NoRental, InspectionStarted, Ready, Active, Ended);
 * RentalUiStateBuilder also knows the shift states (Idle, Finished, Paused, Blocked and the
 * day-trip states).
 */
sealed class RentalState(val analyticsName: String) {
    var flow: InspectionFlow = InspectionFlow.INSPECTION_START_FLOW

    /** The rental exists but isn't inspected yet, so the management screen comes first. */
    val isManagementState: Boolean
        get() = isStatusReady

    val isActive: Boolean
        get() = this is ActiveRental

    /** A rental exists and is ready for its start inspection. */
    val isStatusReady: Boolean
        get() = this is NewRental || this is ProviderReserved

    sealed class NoRental(analyticsName: String) : RentalState(analyticsName)
    sealed class InspectionStarted(analyticsName: String) : RentalState(analyticsName)
    sealed class Ready(analyticsName: String) : RentalState(analyticsName)
    sealed class Active(analyticsName: String) : RentalState(analyticsName)
    sealed class Ended(analyticsName: String) : RentalState(analyticsName)

    object NotExist : NoRental("not_exist")
    object NewRental : RentalState("new_rental")
    object ProviderReserved : RentalState("provider_reserved")
    object PreRentalInspectionComplete : InspectionStarted("pre_rental_inspection_complete")
    object EligibleToStart : Ready("eligible_to_start")
    object RentalClosed : NoRental("rental_closed")
    class ActiveRental : Active("active_rental")
    object PostRentalInspectionComplete : Ended("post_rental_inspection_complete")
    object SkippedRental : RentalState("skipped_rental")

    object Idle : RentalState("idle")
    object Finished : RentalState("finished")
    object Paused : RentalState("paused")
    object Blocked : RentalState("blocked")
    object DayTripIdle : RentalState("day_trip_idle")
    object DayTripBooked : RentalState("day_trip_booked")
    object DayTripPending : RentalState("day_trip_pending")

    /** The rental is reserved but not started: the start inspection comes next. */
    fun isOngoing() = isStatusReady

    fun isRentalActive() = isActive

    /** An inspection is begun and not yet completed. */
    fun hasPendingInspection() = this is InspectionStarted || this is Active

    override fun toString(): String = analyticsName
}
