/*
 * Chooses the next step of a rental's start or end flow. It works from the screen the driver is
 * on, the rental state, the inspection flow and three visibility flags, and runs that step through
 * callbacks given at construction. route is the only entry point: it logs its inputs, walks an
 * ordered when table and calls one callback. The router keeps no state between calls. Any
 * combination the table does not cover falls through to showError, which receives all six inputs
 * unchanged.
 */
package app.rental

import timber.log.Timber
import via.driver.v2.carrental.RentalState

/**
 * Each lambda is one outcome the router can pick, and each route call invokes exactly one of them.
 * The property showInspection has the same name as a Boolean parameter of route. Inside route, a
 * bare showInspection is the flag, and this.showInspection() is this lambda. Dropping the "this."
 * would try to call a Boolean and fail to compile. showError takes the six route arguments in the
 * same order as route declares them, so the caller sees exactly what failed to match.
 */
class RentalRouter(private val createRentalAction: () -> Unit,
                   private val completeInspectionAction: () -> Unit,
                   private val setInspectionStatusAction: () -> Unit,
                   private val startRentalAction: () -> Unit,
                   private val endRentalAction: () -> Unit,
                   private val showInspection: () -> Unit,
                   private val showAttestation: () -> Unit,
                   private val showVehicleAccess: () -> Unit,
                   private val showDayPlanOrMap: () -> Unit,
                   private val showError: (RentalScreen, RentalState, InspectionFlow, Boolean, Boolean, Boolean) -> Unit) {
    /**
     * Branches are tested from top to bottom, and the first true branch wins. Order therefore
     * matters wherever predicates overlap. For example, if a state both satisfies isOngoing() and
     * is RentalState.InspectionStarted, an earlier isOngoing branch takes it before any later
     * InspectionStarted branch. DAY_PLAN and RENTAL_MANAGEMENT share the same thirteen conditions
     * and outcomes. DRIVER_ATTESTATIONS handles only INSPECTION_START_FLOW. ACTIVE_RENTAL handles
     * only INSPECTION_END_FLOW, except that NoRental there, as on VEHICLE_INSPECTION, goes to
     * showDayPlanOrMap in any flow. SKIPPED_RENTAL has no branch, so it always reaches showError.
     */
    fun route(currentScreen: RentalScreen,
              rentalState: RentalState,
              rentalFlow: InspectionFlow,
              showInspection: Boolean,
              showAttestations: Boolean,
              showAccess: Boolean) {
        // Logs every input at debug level before routing, one per line. This lets a showError
        // outcome be matched against the exact arguments that produced it. Because Kotlin
        // evaluates arguments eagerly, the message string is concatenated on every call, before
        // Timber decides whether to emit it.
        Timber.d("Router: " +
                "\ninput:" +
                "\ncurrentScreen = ${currentScreen}" +
                "\nstate = $rentalState" +
                "\nflow=$rentalFlow" +
                "\nshowInspection=$showInspection" +
                "\nshowAttestation=$showAttestations" +
                "\nshowAccess=$showAccess")

        // Traced examples. DAY_PLAN, INSPECTION_END_FLOW, Active and showInspection = true fails
        // the !showInspection endRentalAction branch and runs this.showInspection(). The same
        // inputs with showInspection = false run endRentalAction(). On DAY_PLAN, Ended with
        // showInspection = false matches no branch and ends in showError. So do ACTIVE_RENTAL,
        // INSPECTION_END_FLOW, Active with showAccess = false, and any DRIVER_ATTESTATIONS call in
        // INSPECTION_END_FLOW. A new case has an effect only if it is placed above every branch
        // whose conditions those same inputs already satisfy.
        when {

            // screen - day plan

            (currentScreen == RentalScreen.DAY_PLAN &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.NoRental) -> createRentalAction()

            (currentScreen == RentalScreen.DAY_PLAN &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState.isOngoing() &&
                    showInspection) -> this.showInspection()

            (currentScreen == RentalScreen.DAY_PLAN &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState.isOngoing() &&
                    !showInspection &&
                    showAttestations) -> showAttestation()

            (currentScreen == RentalScreen.DAY_PLAN &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState.isOngoing() &&
                    !showInspection &&
                    !showAttestations) -> startRentalAction()

            (currentScreen == RentalScreen.DAY_PLAN &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.InspectionStarted &&
                    showInspection &&
                    showAttestations) -> showAttestation()

            (currentScreen == RentalScreen.DAY_PLAN &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.InspectionStarted &&
                    showInspection &&
                    !showAttestations) -> startRentalAction()

            (currentScreen == RentalScreen.DAY_PLAN &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.Ready &&
                    showAttestations) -> startRentalAction()

            (currentScreen == RentalScreen.DAY_PLAN &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.Active &&
                    showAccess) -> showVehicleAccess()

            (currentScreen == RentalScreen.DAY_PLAN &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.Active &&
                    !showAccess) -> showDayPlanOrMap()

            (currentScreen == RentalScreen.DAY_PLAN &&
                    rentalFlow == InspectionFlow.INSPECTION_END_FLOW &&
                    rentalState is RentalState.Active && !showInspection) -> endRentalAction()

            (currentScreen == RentalScreen.DAY_PLAN &&
                    rentalFlow == InspectionFlow.INSPECTION_END_FLOW &&
                    rentalState is RentalState.Active && showInspection) -> this.showInspection()

            (currentScreen == RentalScreen.DAY_PLAN &&
                    rentalFlow == InspectionFlow.INSPECTION_END_FLOW &&
                    rentalState is RentalState.Ended && showInspection) -> endRentalAction()

            (currentScreen == RentalScreen.DAY_PLAN &&
                    rentalFlow == InspectionFlow.INSPECTION_END_FLOW &&
                    rentalState is RentalState.NoRental) -> showDayPlanOrMap()


            // screen - Rental Management

            (currentScreen == RentalScreen.RENTAL_MANAGEMENT &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.NoRental) -> createRentalAction()

            (currentScreen == RentalScreen.RENTAL_MANAGEMENT &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState.isOngoing() &&
                    showInspection) -> this.showInspection()

            (currentScreen == RentalScreen.RENTAL_MANAGEMENT &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState.isOngoing() &&
                    !showInspection &&
                    showAttestations) -> showAttestation()

            (currentScreen == RentalScreen.RENTAL_MANAGEMENT &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState.isOngoing() &&
                    !showInspection &&
                    !showAttestations) -> startRentalAction()

            (currentScreen == RentalScreen.RENTAL_MANAGEMENT &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.InspectionStarted &&
                    showInspection &&
                    showAttestations) -> showAttestation()

            (currentScreen == RentalScreen.RENTAL_MANAGEMENT &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.InspectionStarted &&
                    showInspection &&
                    !showAttestations) -> startRentalAction()

            (currentScreen == RentalScreen.RENTAL_MANAGEMENT &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.Ready &&
                    showAttestations) -> startRentalAction()

            (currentScreen == RentalScreen.RENTAL_MANAGEMENT &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.Active &&
                    showAccess) -> showVehicleAccess()

            (currentScreen == RentalScreen.RENTAL_MANAGEMENT &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.Active &&
                    !showAccess) -> showDayPlanOrMap()

            (currentScreen == RentalScreen.RENTAL_MANAGEMENT &&
                    rentalFlow == InspectionFlow.INSPECTION_END_FLOW &&
                    rentalState is RentalState.Active && !showInspection) -> endRentalAction()

            (currentScreen == RentalScreen.RENTAL_MANAGEMENT &&
                    rentalFlow == InspectionFlow.INSPECTION_END_FLOW &&
                    rentalState is RentalState.Active && showInspection) -> this.showInspection()

            (currentScreen == RentalScreen.RENTAL_MANAGEMENT &&
                    rentalFlow == InspectionFlow.INSPECTION_END_FLOW &&
                    rentalState is RentalState.Ended && showInspection) -> endRentalAction()

            (currentScreen == RentalScreen.RENTAL_MANAGEMENT &&
                    rentalFlow == InspectionFlow.INSPECTION_END_FLOW &&
                    rentalState is RentalState.NoRental) -> showDayPlanOrMap()

            // screen - vehicle inspection

            (currentScreen == RentalScreen.VEHICLE_INSPECTION &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState.isOngoing() &&
                    showInspection) -> completeInspectionAction()

            (currentScreen == RentalScreen.VEHICLE_INSPECTION &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.InspectionStarted &&
                    showInspection &&
                    showAttestations) -> showAttestation()

            (currentScreen == RentalScreen.VEHICLE_INSPECTION &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.InspectionStarted &&
                    showInspection &&
                    !showAttestations) -> startRentalAction()

            (currentScreen == RentalScreen.VEHICLE_INSPECTION &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.Active &&
                    showInspection &&
                    !showAccess) -> showDayPlanOrMap()

            (currentScreen == RentalScreen.VEHICLE_INSPECTION &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.Active &&
                    showInspection &&
                    showAccess) -> showVehicleAccess()

            (currentScreen == RentalScreen.VEHICLE_INSPECTION &&
                    rentalFlow == InspectionFlow.INSPECTION_END_FLOW &&
                    rentalState is RentalState.Active &&
                    showInspection) -> completeInspectionAction()

            (currentScreen == RentalScreen.VEHICLE_INSPECTION &&
                    rentalFlow == InspectionFlow.INSPECTION_END_FLOW &&
                    rentalState is RentalState.Ended &&
                    showInspection) -> endRentalAction()

            (currentScreen == RentalScreen.VEHICLE_INSPECTION &&
                    rentalState is RentalState.NoRental) -> showDayPlanOrMap()

            // screen - driver attestations

            (currentScreen == RentalScreen.DRIVER_ATTESTATIONS &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState.isOngoing() &&
                    !showInspection &&
                    showAttestations) -> setInspectionStatusAction()

            (currentScreen == RentalScreen.DRIVER_ATTESTATIONS &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.InspectionStarted &&
                    showAttestations) -> setInspectionStatusAction()

            (currentScreen == RentalScreen.DRIVER_ATTESTATIONS &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.Ready &&
                    showAttestations) -> startRentalAction()

            (currentScreen == RentalScreen.DRIVER_ATTESTATIONS &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.Active &&
                    showAttestations &&
                    showAccess) -> showVehicleAccess()

            (currentScreen == RentalScreen.DRIVER_ATTESTATIONS &&
                    rentalFlow == InspectionFlow.INSPECTION_START_FLOW &&
                    rentalState is RentalState.Active &&
                    showAttestations &&
                    !showAccess) -> showDayPlanOrMap()

            // screen - active rental

            (currentScreen == RentalScreen.ACTIVE_RENTAL &&
                    rentalFlow == InspectionFlow.INSPECTION_END_FLOW &&
                    rentalState is RentalState.Active &&
                    showAccess &&
                    !showInspection) -> endRentalAction()

            (currentScreen == RentalScreen.ACTIVE_RENTAL &&
                    rentalFlow == InspectionFlow.INSPECTION_END_FLOW &&
                    rentalState is RentalState.Active &&
                    showAccess &&
                    showInspection) -> this.showInspection()

            (currentScreen == RentalScreen.ACTIVE_RENTAL &&
                    rentalFlow == InspectionFlow.INSPECTION_END_FLOW &&
                    rentalState is RentalState.Ended &&
                    showAccess) -> endRentalAction()

            (currentScreen == RentalScreen.ACTIVE_RENTAL &&
                    rentalState is RentalState.NoRental) -> showDayPlanOrMap()

            else -> showError(currentScreen, rentalState, rentalFlow, showInspection, showAttestations, showAccess)
        }
    }
}
