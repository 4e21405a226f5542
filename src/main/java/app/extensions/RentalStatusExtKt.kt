/*
 * Maps a server RentalStatus to the app's RentalState. Every status maps to exactly one state,
 * except PRE_RENTAL_INSPECTION_COMPLETE, which also depends on whether the web view step has
 * finished.
 */
package app.extensions

import via.driver.v2.carrental.RentalState
import via.driver.v2.network.rental.RentalStatus

/**
 * CLOSED, AUTO_CLOSED and FORCE_CLOSED all map to NotExist, the same as having no rental.
 */
fun RentalStatus.toRentalState(isWebViewComplete: Boolean): RentalState = when (this) {
    RentalStatus.NOT_EXISTS -> RentalState.NotExist
    RentalStatus.NEW_RENTAL -> RentalState.NewRental
    RentalStatus.ZIPCAR_RESERVED -> RentalState.ProviderReserved
    // After the pre-rental inspection, the driver can start only once the web view step is
    // complete, e.g. false gives PreRentalInspectionComplete and true gives EligibleToStart.
    RentalStatus.PRE_RENTAL_INSPECTION_COMPLETE ->
        if (!isWebViewComplete) {
            RentalState.PreRentalInspectionComplete
        } else {
            RentalState.EligibleToStart
        }
    // ActiveRental is built anew with no arguments on each call, unlike the other branches.
    RentalStatus.ONGOING -> RentalState.ActiveRental()
    RentalStatus.POST_RENTAL_INSPECTION_COMPLETE -> RentalState.PostRentalInspectionComplete
    RentalStatus.CLOSED -> RentalState.NotExist
    RentalStatus.AUTO_CLOSED -> RentalState.NotExist
    RentalStatus.FORCE_CLOSED -> RentalState.NotExist
    RentalStatus.SKIPPED_RENTAL_FLOW -> RentalState.SkippedRental
}
