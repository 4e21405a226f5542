package example;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.ui.binding.QrScannerBinding;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.v2.calraTia.ScanningFragment;

import static example.EndShiftTest.runUntil;
import static example.PickupDropOffTest.riderButton;
import static example.PickupDropOffTest.sheetButton;
import static example.ScanTicketCameraTest.cameraReads;
import static example.ScanTicketCameraTest.scanningScreen;
import static example.StopWorkTest.find;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the scanning screen the phone's camera reads two codes that are no rider's ticket, the second while the first
 * one's row still shows, and then the rider's ticket: the rider is still picked up.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanUnknownCodesTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void aSecondUnknownCodeLeavesTheCameraReading() throws Exception {
        server.riderScanning = true;
        Activity map = startShift(server);
        riderButton(map, R.string.pickupActionName);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        sheetButton(R.string.open_scanner).performClick();
        map = Start.run(map);

        ScanningFragment screen = scanningScreen(map);
        cameraReads(screen, "99999");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        cameraReads(screen, "99998");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        cameraReads(screen, "42001");
        map = Start.run(map);
        SettingsTest.seen(find(screen.getView(), QrScannerBinding.class).imageView).performClick();
        runUntil(Start.run(map), () -> server.getTasksDone().contains("task-1"));
        assertTrue("the rider's ticket read after them picks the rider up", server.getTasksDone().contains("task-1"));
    }
}
