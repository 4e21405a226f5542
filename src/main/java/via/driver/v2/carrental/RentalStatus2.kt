/*
 * Models a rental's lifecycle states, each with an analytics name and a mutable inspection flow.
 * The flow starts as INSPECTION_START_FLOW everywhere except PostRentalInspectionComplete, which
 * starts at INSPECTION_END_FLOW. Most states are singleton objects, so setInspectionFlow on one
 * changes the flow seen by every holder of it. ActiveRental is a class, so each instance keeps its
 * own flow.
 */
package via.driver.v2.carrental

import app.rental.InspectionFlow
import app.rental.InspectionFlow.INSPECTION_END_FLOW
import app.rental.InspectionFlow.INSPECTION_START_FLOW

sealed class RentalStatus2(
    val analyticsName: String,
    private var _inspectionFlow: InspectionFlow,
) {

    object NewRental : RentalStatus2("new_rental", INSPECTION_START_FLOW)

    object PreRentalInspectionComplete :
        RentalStatus2("pre_rental_inspection_complete", INSPECTION_START_FLOW)

    object EligibleToStart : RentalStatus2("eligible_to_start", INSPECTION_START_FLOW)

    class ActiveRental : RentalStatus2("active_rental", INSPECTION_START_FLOW)

    object PostRentalInspectionComplete :
        RentalStatus2("post_rental_inspection_complete", INSPECTION_END_FLOW)

    object SkippedRental : RentalStatus2("skipped_rental", INSPECTION_START_FLOW)

    object NotExist : RentalStatus2("not_exist", INSPECTION_START_FLOW)

    object RentalClosed : RentalStatus2("rental_closed", INSPECTION_START_FLOW)

    object ZipcarReserved : RentalStatus2("zipcar_reserved", INSPECTION_START_FLOW)

    companion object {
        /** The rental banner's two states: the driver has a rental going on, or has none. */
        @JvmField
        val RENTAL: RentalStatus2 = ActiveRental()

        @JvmField
        val NO_RENTAL: RentalStatus2 = NotExist
    }

    fun getInspectionFlow() = _inspectionFlow
    /**
     * No check is made against the status, and the new flow stays until set again.
     */
    fun setInspectionFlow(inspectionFlow: InspectionFlow) {
        _inspectionFlow = inspectionFlow
    }

    /**
     * True when the status is NewRental or ZipcarReserved
     */
    val isNewOrZipcarReserved get() = this is NewRental || this is ZipcarReserved

    /**
     * Rental is started or post rental inspection is complete
     */
    val isActiveOrPostRentalInspectionComplete get() = this is ActiveRental || this is PostRentalInspectionComplete
}
