/*
 * Checks RentalUiStateBuilder.buildRentalUiState, which takes the server's rental data, the
 * driver's rental shifts, the previous screen data and an on-shift flag and yields RentalUiData.
 * rental parses rental r1 with plate RENT-1 and the given status, web-view readiness, inspection
 * kind and attestation flag. shift makes a not-started shift sh-plus-rentalId lasting 3600 s from
 * startTs, and now gives epoch seconds to match.
 */
package app.rental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.ResourceIds2;
import json.GsonProvider;
import via.driver.v2.carrental.RentalState;
import via.driver.v2.carrental.RentalUiData;
import via.driver.v2.model.shift.ShiftState;
import via.driver.v2.network.rental.RentalData;

/** The rental screen's data, built from the server's rental and the driver's shifts. */
@RunWith(RobolectricTestRunner.class)
public class RentalUiStateBuilderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final RentalUiStateBuilder builder = new RentalUiStateBuilder();

    private static RentalData rental(String status, boolean webviewReady, String inspection, boolean attestation) {
        return GsonProvider.getGson().fromJson("{\"rentalStatus\":\"" + status + "\",\"rentalId\":\"r1\",\"licensePlate\":\"RENT-1\","
                + "\"isWebviewReady\":" + webviewReady + ",\"rentalProvider\":\"Zipcar\",\"rentalProviderDisplayName\":\"Zip\","
                + "\"showAttestation\":" + attestation + ",\"showInspection\":\"" + inspection + "\",\"isRental\":true}", RentalData.class);
    }

    private static RentalShiftData shift(String rentalId, double startTs, String plate) {
        return new RentalShiftData("sh-" + rentalId, rentalId, ShiftState.NOT_STARTED, startTs, startTs + 3600, plate, true, "Zipcar", "Zip");
    }

    private static double now() {
        return System.currentTimeMillis() / 1000.0;
    }

    @Test
    public void theServerStatusGivesTheRentalStateAndAnInspectionWaitsForItsWebView() {
        // PRE_RENTAL_INSPECTION_COMPLETE keeps that state until the web view is ready, then
        // becomes EligibleToStart; FORCE_CLOSED reads as no rental.
        assertEquals(RentalState.PreRentalInspectionComplete.INSTANCE,
                builder.buildRentalUiState(rental("PRE_RENTAL_INSPECTION_COMPLETE", false, "NONE", false), null, null, false).getRentalState());
        assertEquals(RentalState.EligibleToStart.INSTANCE,
                builder.buildRentalUiState(rental("PRE_RENTAL_INSPECTION_COMPLETE", true, "NONE", false), null, null, false).getRentalState());
        assertEquals(RentalState.NotExist.INSTANCE,
                builder.buildRentalUiState(rental("FORCE_CLOSED", true, "NONE", false), null, null, false).getRentalState());
    }

    @Test
    public void theRentalsShiftGivesThePlateTimesAndCountdownAndOtherShiftsAreIgnored() {
        // Only the shift for rental r1 is used: its plate SHIFT-1 replaces RENT-1, its id is
        // taken, and a start 600 s ahead gives time text and a countdown.
        List<RentalShiftData> shifts = Arrays.asList(shift("other", now() + 600, "OTHER-9"), shift("r1", now() + 600, "SHIFT-1"));
        RentalUiData ui = builder.buildRentalUiState(rental("NEW_RENTAL", true, "NONE", false), shifts, null, false);
        assertEquals("SHIFT-1", ui.getLicensePlate());
        assertEquals("sh-r1", ui.getShiftId());
        assertNotNull(ui.getRentalTimeText());
        assertNotNull(ui.getShiftStartsIn());

        // A shift that began 600 s ago has no countdown.
        RentalUiData started = builder.buildRentalUiState(rental("NEW_RENTAL", true, "NONE", false),
                Arrays.asList(shift("r1", now() - 600, "SHIFT-1")), null, false);
        assertNull(started.getShiftStartsIn());

        // With no matching shift the rental's own plate stays, there is no shift id, and ignition
        // is enabled.
        RentalUiData none = builder.buildRentalUiState(rental("NEW_RENTAL", true, "NONE", false),
                Arrays.asList(shift("other", now() + 600, "OTHER-9")), null, false);
        assertEquals("RENT-1", none.getLicensePlate());
        assertNull(none.getShiftId());
        assertTrue(none.getEnableIgnition());
    }

    @Test
    public void inspectionAndAttestationTextsShowOnlyBeforeTheRentalRuns() {
        // Before the rental runs, a VIA_ONLY inspection and the attestation flag give the
        // disclaimer texts and the lets_go subtitle.
        RentalUiData reserved = builder.buildRentalUiState(rental("NEW_RENTAL", true, "VIA_ONLY", true), null, null, false);
        assertEquals(app.getString(ResourceIds2.inspection_disclaimer), reserved.getInspectionButtonText());
        assertEquals(app.getString(ResourceIds2.attestation_disclaimer), reserved.getAcceptAttestationButtonText());
        assertEquals(app.getString(ResourceIds2.lets_go), reserved.getVehicleInspectionSubtitle());

        // Once ONGOING, there is no inspection button text, attestation shows the accept text, and
        // the subtitle names the provider by its display name.
        RentalUiData ongoing = builder.buildRentalUiState(rental("ONGOING", true, "VIA_ONLY", true), null, null, false);
        assertNull(ongoing.getInspectionButtonText());
        assertEquals(app.getString(via.driver.R.string.attestation_accept), ongoing.getAcceptAttestationButtonText());
        assertEquals(app.getString(ResourceIds2.start_provider_rental, "Zip"), ongoing.getVehicleInspectionSubtitle());
        // Inspection kind NONE gives no inspection button text even before the rental runs.
        assertNull(builder.buildRentalUiState(rental("NEW_RENTAL", true, "NONE", true), null, null, false).getInspectionButtonText());
    }

    @Test
    public void anUpdateKeepsTheEndInspectionFlowAndTheShiftTextsAndTakesTheOnShiftStateGiven() {
        // Built while on shift with an upcoming shift, then switched to the end inspection flow.
        RentalUiData before = builder.buildRentalUiState(rental("ONGOING", true, "VIA_ONLY", false),
                Arrays.asList(shift("r1", now() + 600, "SHIFT-1")), null, true);
        before.getRentalState().setFlow(InspectionFlow.INSPECTION_END_FLOW);

        // Rebuilt from before with no shifts and on-shift false: the flow and rental time text
        // carry over, while isOnShift follows the new argument.
        RentalUiData after = builder.buildRentalUiState(rental("ONGOING", true, "VIA_ONLY", false), null, before, false);

        assertEquals(InspectionFlow.INSPECTION_END_FLOW, after.getRentalState().getFlow());
        assertEquals(before.getRentalTimeText(), after.getRentalTimeText());
        assertFalse(after.isOnShift());
        assertFalse(builder.buildRentalUiState(rental("ONGOING", true, "VIA_ONLY", false), null, null, false).isOnShift());
    }
}
