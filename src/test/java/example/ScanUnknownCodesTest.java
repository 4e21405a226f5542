package example;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ui.binding.QrScannerBinding;
import server.DriverApiStandIn;
import via.driver.v2.calraTia.ScanningFragment;

import static example.EndShiftTest.runUntil;
import static example.ScanTicketCameraTest.cameraReads;
import static example.ScanTicketCameraTest.openScanningScreen;
import static example.StopWorkTest.find;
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
        ScanningFragment screen = openScanningScreen(server);
        Activity map = screen.requireActivity();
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
