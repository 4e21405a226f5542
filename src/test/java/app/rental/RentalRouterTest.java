/*
 * Checks RentalRouter.route, which turns a screen, a rental state, an inspection flow and the
 * inspection, attestation and access flags into a call to exactly one of ten callbacks. Each
 * callback records its name in calls; the route helper clears the list, routes once, fails unless
 * exactly one name was recorded, and returns that name.
 */
package app.rental;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import via.driver.v2.carrental.RentalState;

/**
 * The rental flow's next step: which one action the router picks for a screen, rental state,
 * inspection flow and the three step flags.
 */
public class RentalRouterTest {

    private static final InspectionFlow START = InspectionFlow.INSPECTION_START_FLOW;
    private static final InspectionFlow END = InspectionFlow.INSPECTION_END_FLOW;

    private final List<String> calls = new ArrayList<>();
    /**
     * The nine plain callbacks follow the constructor's order; the last one gets all six inputs
     * and records the screen and the state's text form, which the error cases compare.
     */
    private final RentalRouter router = new RentalRouter(
            () -> note("create"), () -> note("completeInspection"), () -> note("setInspectionStatus"),
            () -> note("start"), () -> note("end"), () -> note("showInspection"),
            () -> note("showAttestation"), () -> note("showAccess"), () -> note("dayPlanOrMap"),
            (screen, state, flow, inspection, attestations, access) -> note("error " + screen + " " + state));

    /**
     * Returns Unit because the callbacks are Kotlin functions that must return it.
     */
    private kotlin.Unit note(String call) {
        calls.add(call);
        return kotlin.Unit.INSTANCE;
    }

    private String route(RentalScreen screen, RentalState state, InspectionFlow flow,
                         boolean inspection, boolean attestations, boolean access) {
        calls.clear();
        router.route(screen, state, flow, inspection, attestations, access);
        assertEquals(calls.toString(), 1, calls.size());
        return calls.get(0);
    }

    @Test
    public void withoutARentalTheStartFlowCreatesOneAndOtherScreensLeaveForTheDayPlan() {
        // With no rental, the start flow on the day plan or rental management screen creates one
        // whatever the flags; the end flow, or any other screen, goes to the day plan or map.
        assertEquals("create", route(RentalScreen.DAY_PLAN, RentalState.NotExist.INSTANCE, START, true, true, true));
        assertEquals("create", route(RentalScreen.RENTAL_MANAGEMENT, RentalState.NotExist.INSTANCE, START, false, false, false));
        assertEquals("dayPlanOrMap", route(RentalScreen.DAY_PLAN, RentalState.NotExist.INSTANCE, END, true, true, true));
        assertEquals("dayPlanOrMap", route(RentalScreen.VEHICLE_INSPECTION, RentalState.NotExist.INSTANCE, START, true, true, true));
        assertEquals("dayPlanOrMap", route(RentalScreen.ACTIVE_RENTAL, RentalState.NotExist.INSTANCE, END, false, false, false));
    }

    @Test
    public void aReservedRentalGoesToTheFirstStepThatApplies() {
        RentalState reserved = RentalState.NewRental.INSTANCE;
        // For a new rental the inspection flag is checked before attestations, so both true shows
        // the inspection; ProviderReserved with no flags starts at once.
        assertEquals("showInspection", route(RentalScreen.DAY_PLAN, reserved, START, true, true, false));
        assertEquals("showAttestation", route(RentalScreen.RENTAL_MANAGEMENT, reserved, START, false, true, false));
        assertEquals("start", route(RentalScreen.DAY_PLAN, RentalState.ProviderReserved.INSTANCE, START, false, false, false));
        // Coming from the inspection screen completes the inspection, and coming from the
        // attestations screen sets the inspection status.
        assertEquals("completeInspection", route(RentalScreen.VEHICLE_INSPECTION, reserved, START, true, false, false));
        assertEquals("setInspectionStatus", route(RentalScreen.DRIVER_ATTESTATIONS, reserved, START, false, true, false));
    }

    @Test
    public void anInspectedRentalGoesOnToTheAttestationsOrStarts() {
        RentalState inspected = RentalState.PreRentalInspectionComplete.INSTANCE;
        // After the pre-rental inspection the inspection flag no longer counts: attestations are
        // shown if flagged, otherwise the rental starts.
        assertEquals("showAttestation", route(RentalScreen.VEHICLE_INSPECTION, inspected, START, true, true, false));
        assertEquals("start", route(RentalScreen.DAY_PLAN, inspected, START, true, false, false));
        assertEquals("setInspectionStatus", route(RentalScreen.DRIVER_ATTESTATIONS, inspected, START, false, true, false));
        // EligibleToStart leaves the attestations screen by starting, not by setting the
        // inspection status.
        assertEquals("start", route(RentalScreen.DRIVER_ATTESTATIONS, RentalState.EligibleToStart.INSTANCE, START, false, true, false));
    }

    @Test
    public void anActiveRentalShowsTheVehicleAccessOnlyWhenItApplies() {
        // An active rental shows vehicle access only with the access flag set, on the day plan or
        // inspection screen; without it, the result is the day plan or map.
        assertEquals("showAccess", route(RentalScreen.DAY_PLAN, new RentalState.ActiveRental(), START, false, false, true));
        assertEquals("dayPlanOrMap", route(RentalScreen.RENTAL_MANAGEMENT, new RentalState.ActiveRental(), START, false, false, false));
        assertEquals("showAccess", route(RentalScreen.VEHICLE_INSPECTION, new RentalState.ActiveRental(), START, true, false, true));
        assertEquals("dayPlanOrMap", route(RentalScreen.DRIVER_ATTESTATIONS, new RentalState.ActiveRental(), START, false, true, false));
    }

    @Test
    public void theEndFlowInspectsFirstWhenAskedAndThenEndsTheRental() {
        // In the end flow an active rental is inspected first if the flag asks for it and ended
        // otherwise; on the inspection screen the inspection is completed, and once
        // PostRentalInspectionComplete the rental ends.
        assertEquals("showInspection", route(RentalScreen.ACTIVE_RENTAL, new RentalState.ActiveRental(), END, true, false, true));
        assertEquals("end", route(RentalScreen.ACTIVE_RENTAL, new RentalState.ActiveRental(), END, false, false, true));
        assertEquals("end", route(RentalScreen.DAY_PLAN, new RentalState.ActiveRental(), END, false, false, false));
        assertEquals("completeInspection", route(RentalScreen.VEHICLE_INSPECTION, new RentalState.ActiveRental(), END, true, false, false));
        assertEquals("end", route(RentalScreen.VEHICLE_INSPECTION, RentalState.PostRentalInspectionComplete.INSTANCE, END, true, false, false));
        assertEquals("end", route(RentalScreen.ACTIVE_RENTAL, RentalState.PostRentalInspectionComplete.INSTANCE, END, false, false, true));
    }

    @Test
    public void aCombinationWithoutARuleIsReportedAsAnError() {
        // None of these combinations has a rule, so the error callback runs; the state appears in
        // its lower-case text form.
        assertEquals("error DAY_PLAN post_rental_inspection_complete",
                route(RentalScreen.DAY_PLAN, RentalState.PostRentalInspectionComplete.INSTANCE, END, false, true, true));
        assertEquals("error SKIPPED_RENTAL new_rental",
                route(RentalScreen.SKIPPED_RENTAL, RentalState.NewRental.INSTANCE, START, true, true, true));
        assertEquals("error DRIVER_ATTESTATIONS active_rental",
                route(RentalScreen.DRIVER_ATTESTATIONS, new RentalState.ActiveRental(), END, false, true, true));
    }
}
