package example;

import android.app.Activity;
import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.DriverApiStandIn;
import via.driver.R;

import static example.EndShiftTest.runUntil;
import static example.PickupDropOffTest.riderButton;
import static example.ScanTicketTest.scan;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertTrue;

/**
 * The driver waits at the first stop on the map, the stop's sheet closed, and the keyboard scanner reads the rider's
 * ticket: the rider is picked up and the pickup reaches the server, as with the sheet open (ScanTicketTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTicketOnMapTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void ticketScannedOnTheMapPicksUpTheRider() throws Exception {
        server.riderScanning = true;
        Activity map = startShift(server);
        // The arrival is in the plan once the sheet offers the pickup; the driver taps the map above the sheet to close it.
        riderButton(map, R.string.pickupActionName);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(com.google.android.material.R.id.touch_outside).performClick();
        map = Start.run(map);
        assertTrue("the sheet is closed", !sheet.isShowing());

        scan(map, "42001");
        runUntil(Start.run(map), () -> server.getTasksDone().contains("task-1"));
        assertTrue("the rider scanned on the map is picked up", server.getTasksDone().contains("task-1"));
    }
}
