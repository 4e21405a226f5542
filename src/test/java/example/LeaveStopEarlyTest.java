package example;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ui.binding.EarlyLeaveStationReasonBinding;
import app.ui.binding.PairItemBinding;
import app.ui.binding.RadioOptionBinding4;
import app.ui.binding.StopDetailsBinding;
import app.ui.binding.StopScanButtonsBinding;
import server.DriverApiStandIn;

import static example.EndShiftTest.runUntil;
import static example.EndShiftTest.shownBinding;
import static example.StopWorkTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * At a fixed stop the driver must wait until its departure; with no rider left to pick up, the driver leaves early
 * from the stop's more options, giving one of the city's reasons, and the server hears that the driver left; a reason
 * that the city doesn't allow for leaving early can't be confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveStopEarlyTest {

    /**
     * Uses the same credentials that NoShowTest.openStop is expected to sign in with.
     */
    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void leaveEarlyWithReason() throws Exception {
        // Both are set before openStop so the stop the app loads already has them; the array
        // limits the more-options items to leave_station.
        server.fixedPickupStop = true;
        server.moreOptionsItems = new String[] {"leave_station"};
        Activity map = NoShowTest.openStop(server);
        // Marks the rider in the stop's row 0.
        NoShowTest.markNoShow(map, 0);
        StopDetailsBinding confirmation = shownBinding(StopDetailsBinding.class);
        assertNotNull("before the departure the driver confirms the no-show", confirmation);
        SettingsTest.seen(confirmation.actionButton).performClick();
        Start.run(map);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        map = runUntil(map, () -> server.getNoShowReason("task-1") != null);
        // The arrived stop is still stop-1 after the no-show, so the driver has not left yet; the
        // final check relies on this value changing.
        assertEquals("the driver waits at the fixed stop", "stop-1", server.getArrivedStop());

        StopScanButtonsBinding buttons = shownBinding(StopScanButtonsBinding.class);
        assertNotNull(buttons);
        // The third button may only appear after later updates, so the test waits for it to be
        // shown.
        map = runUntil(map, () -> buttons.thirdButton.isShown());
        assertTrue("more options are offered", buttons.thirdButton.isShown());
        assertEquals("More options", buttons.thirdButton.getText().toString());
        SettingsTest.seen(buttons.thirdButton).performClick();
        Start.run(map);
        PairItemBinding leave = shownBinding(PairItemBinding.class);
        assertNotNull("more options list leaving the stop", leave);
        SettingsTest.seen(leave.getRoot()).performClick();
        Start.run(map);

        EarlyLeaveStationReasonBinding reasons = shownBinding(EarlyLeaveStationReasonBinding.class);
        assertNotNull("the early-leave reasons are shown", reasons);
        // The reasons' order matters: index 0 is vehicle full, checked below, and index 1 is the
        // one the city doesn't allow.
        assertEquals(2, reasons.reasonsList.getChildCount());
        assertEquals("the sheet says what it is for", map.getString(via.driver.R.string.early_leave_title), reasons.stationName.getText().toString());
        assertEquals(map.getString(via.driver.R.string.early_leave_confirm), reasons.closeButton.getText().toString());
        assertFalse("no warning before a reason is picked", reasons.footerText.isShown());
        // find looks up the radio option's binding inside the row view.
        RadioOptionBinding4 noRiders = find(reasons.reasonsList.getChildAt(1), RadioOptionBinding4.class);
        SettingsTest.seen(noRiders.radioButton).performClick();
        Start.run(map);
        // Picking the disallowed reason must both disable confirm and show the footer warning.
        assertFalse("a reason the city doesn't allow can't be confirmed", reasons.closeButton.isEnabled());
        assertTrue("and is warned about", reasons.footerText.isShown());
        RadioOptionBinding4 full = find(reasons.reasonsList.getChildAt(0), RadioOptionBinding4.class);
        assertEquals(map.getString(via.driver.R.string.early_leave_reason_vehicle_full), full.radioButton.getText().toString());
        SettingsTest.seen(full.radioButton).performClick();
        Start.run(map);
        // Switching to the allowed reason enables confirm again, so the sheet rechecks on every
        // pick and not only on the first.
        assertTrue("the city's reason for leaving early can be confirmed", reasons.closeButton.isEnabled());
        SettingsTest.seen(reasons.closeButton).performClick();
        map = runUntil(map, () -> server.getArrivedStop() == null);
        assertNull("the server hears that the driver left the stop", server.getArrivedStop());
    }
}
