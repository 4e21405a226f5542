package example;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.camera.core.ImageAnalysis;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import app.ui.binding.QrScannerBinding;
import kotlin.jvm.functions.Function1;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.v2.calraTia.ScanningFragment;

import static example.EndShiftTest.runUntil;
import static example.PickupDropOffTest.riderButton;
import static example.PickupDropOffTest.sheetButton;
import static example.StopWorkTest.find;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * At the first stop the driver opens the scanning screen from the stop's sheet, the phone's camera reads the rider's
 * ticket, and the driver goes back to the map: the rider is picked up and the pickup reaches the server once the undo
 * period is over, though the map fetches the plan again on its return. A code that is no rider's ticket is listed as
 * an unrecognized rider.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTicketCameraTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void ticketScannedByThePhonePicksUpTheRider() throws Exception {
        ScanningFragment screen = openScanningScreen(server);
        Activity map = screen.requireActivity();

        // A code that is no rider's ticket: the screen says so in its list of results.
        cameraReads(screen, "99999");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView results = find(screen.getView(), QrScannerBinding.class).recyclerView;
        ArrayList<View> unrecognized = new ArrayList<>();
        results.findViewsWithText(unrecognized, map.getString(R.string.unrecognizedRiderText), View.FIND_VIEWS_WITH_TEXT);
        assertTrue("the scan's result row shows in the window", !unrecognized.isEmpty() && Start.inWindow(unrecognized.get(0)));

        // The camera switched, the phone's camera reads the rider's ticket.
        SettingsTest.seen(find(screen.getView(), QrScannerBinding.class).imageView2).performClick();
        map = Start.run(map);
        cameraReads(screen, "42001");
        map = Start.run(map);
        assertFalse("the pickup can be undone for a while before it is sent", server.getTasksDone().contains("task-1"));
        SettingsTest.seen(find(screen.getView(), QrScannerBinding.class).imageView).performClick();
        map = Start.run(map);
        assertFalse("Close leaves the scanning screen", screen.isAdded());
        runUntil(Start.run(map), () -> server.getTasksDone().contains("task-1"));
        assertTrue("the rider scanned by the phone is picked up", server.getTasksDone().contains("task-1"));
    }

    /** On shift in a city with rider scanning, the driver opens the scanning screen from the first stop's sheet. */
    static ScanningFragment openScanningScreen(DriverApiStandIn server) throws Exception {
        server.riderScanning = true;
        Activity map = startShift(server);
        riderButton(map, R.string.pickupActionName);
        // The driver has let the app use the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        sheetButton(R.string.open_scanner).performClick();
        return scanningScreen(Start.run(map));
    }

    static ScanningFragment scanningScreen(Activity map) {
        for (Fragment host : ((FragmentActivity) map).getSupportFragmentManager().getFragments()) {
            for (Fragment shown : host.getChildFragmentManager().getFragments()) {
                if (shown instanceof ScanningFragment) {
                    return (ScanningFragment) shown;
                }
            }
        }
        throw new AssertionError("the scanning screen is not shown");
    }

    /**
     * The camera is a device: its frames reach the analyzer that the screen set on its image analysis, whose barcode
     * reader hands each code it decodes to the screen. Here the analyzer's own path gets the decoded code.
     */
    @SuppressWarnings("unchecked")
    static void cameraReads(ScanningFragment screen, String code) throws Exception {
        Object analysis = field(ScanningFragment.class, "imageAnalysis").get(screen);
        Object analyzer = field(ImageAnalysis.class, "mSubscribedAnalyzer").get(analysis);
        assertNotNull("the camera's frames are analyzed", analyzer);
        ((Function1<String, ?>) field(analyzer.getClass(), "onScanned").get(analyzer)).invoke(code);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
