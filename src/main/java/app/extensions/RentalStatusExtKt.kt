package app.extensions

import via.driver.v2.carrental.RentalState
import via.driver.v2.network.rental.RentalStatus

/**
 * CLOSED, AUTO_CLOSED and FORCE_CLOSED all map to NotExists, the same as having no rental.
 */
fun RentalStatus.toRentalState(isWebViewComplete: Boolean): RentalState = when (this) {
    RentalStatus.NOT_EXISTS -> RentalState.NotExists
    RentalStatus.NEW_RENTAL -> RentalState.NewRental
    RentalStatus.ZIPCAR_RESERVED -> RentalState.ZipcarReserved
    // The inspection counts as complete only once the web view has finished too.
    RentalStatus.PRE_RENTAL_INSPECTION_COMPLETE ->
        if (!isWebViewComplete) {
            RentalState.PreRentalInspectionPending
        } else {
            RentalState.PreRentalInspectionComplete
        }
    RentalStatus.ONGOING -> RentalState.Ongoing()
    RentalStatus.POST_RENTAL_INSPECTION_COMPLETE -> RentalState.PostRentalInspectionComplete
    RentalStatus.CLOSED -> RentalState.NotExists
    RentalStatus.AUTO_CLOSED -> RentalState.NotExists
    RentalStatus.FORCE_CLOSED -> RentalState.NotExists
    RentalStatus.SKIPPED_RENTAL_FLOW -> RentalState.SkippedRentalFlow
}
