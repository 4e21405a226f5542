package example;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import androidx.lifecycle.Lifecycle;

import app.car.intent.WazeSdk;
import app.ui.binding.NavigationOverlayBinding;
import server.DriverApiStandIn;
import via.driver.v2.map.MapActivityV2;

import static example.EndShiftTest.runUntil;
import static example.StopWorkTest.find;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a city that lets drivers navigate with Waze, with Waze on the device, the driver taps the Waze button on the
 * navigation banner, agrees to open Waze, comes back from the overlay permission's settings, and Waze opens on the way
 * to the current stop; once the van is within the city's return distance of the stop, the app ends the Waze session
 * and comes back to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class WazeTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void wazeButtonOpensWazeToCurrentStop() throws Exception {
        server.waze = true;
        PackageInfo waze = new PackageInfo();
        waze.packageName = "com.waze";
        waze.versionName = "4.90.0";
        waze.applicationInfo = new ApplicationInfo();
        waze.applicationInfo.packageName = waze.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(waze);
        Activity map = startShift(server);
        NavigationOverlayBinding banner = find(map.getWindow().getDecorView(), NavigationOverlayBinding.class);
        assertNotNull("the navigation banner is on the map screen", banner);
        map = runUntil(map, () -> banner.chevronImage.isShown());
        assertTrue("the Waze button shows", banner.chevronImage.isShown() && banner.chevronImage.isEnabled());

        banner.chevronImage.performClick();
        map = Start.run(map);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("the app asks before it opens Waze", shown instanceof MaterialDialog && shown.isShowing());
        ((MaterialDialog) shown).getActionButton(DialogAction.POSITIVE).performClick();
        // Open first asks for the overlay that brings the driver back from Waze; the driver comes back from its settings.
        ShadowActivity.IntentForResult overlay = shadowOf(map).getNextStartedActivityForResult();
        assertTrue("Open asks for the overlay", overlay != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(overlay.intent.getAction()));
        shadowOf(map).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        double[] stop = DriverApiStandIn.stopLocation("stop-1");
        String link = "https://waze.com/ul?ll=" + stop[0] + "," + stop[1] + "&navigate=yes";
        map = runUntil(map, () -> opened(link));
        assertTrue("Waze opens on the way to the current stop", opened(link));

        // The driver drives in Waze, the app in the background, until the van is at the stop.
        Start.background();
        Start.position = stop;
        Activity back = Start.run(runUntil(map, () -> !WazeSdk.getInstance().isServiceConnected()));
        assertFalse("near the stop the app ends the Waze session", WazeSdk.getInstance().isServiceConnected());
        assertTrue("and brings its map back to the front", back != map && back instanceof MapActivityV2
                && ((MapActivityV2) back).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED);
    }

    private static boolean opened(String link) {
        for (Intent intent : Start.opened) {
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && link.equals(String.valueOf(intent.getData()))) {
                return true;
            }
        }
        return false;
    }
}
