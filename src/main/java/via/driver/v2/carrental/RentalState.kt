package via.driver.v2.carrental

import app.rental.InspectionFlow

/**
 * Where the rental stands, as the server's RentalStatus and the local inspection steps leave it.
 * flow is the inspection flow in progress; it is written in place by the view model.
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

    object NotExist : RentalState("not_exist")
    object NewRental : RentalState("new_rental")
    object ProviderReserved : RentalState("provider_reserved")
    object PreRentalInspectionComplete : RentalState("pre_rental_inspection_complete")
    object EligibleToStart : RentalState("eligible_to_start")
    object RentalClosed : RentalState("rental_closed")
    class ActiveRental : RentalState("active_rental")
    object PostRentalInspectionComplete : RentalState("post_rental_inspection_complete")
    object SkippedRental : RentalState("skipped_rental")

    override fun toString(): String = analyticsName
}
