package example;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.ui.binding.MainScreenBinding2;
import server.DriverApiStandIn;
import via.driver.general.ViaDriverApp;
import via.driver.navgraph.HeadlessNavGraphFragment;
import via.driver.ui.activity.map.MapActivity;

import static org.junit.Assert.assertTrue;

/**
 * In a first-generation city (isV2 false) the e-mail and password sign-in reaches the v1 map screen: the map, and the
 * v1 graph's pre-map screen gone on to the headless screen that leaves the map showing.
 */
@RunWith(RobolectricTestRunner.class)
public class V1SignInTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void signInReachesTheV1Map() throws Exception {
        server.v1City = true;
        Activity shown = SignInTest.signIn(server, Start.USER, Start.PASSWORD);

        assertTrue(shown.getClass().getName(), shown instanceof MapActivity);
        assertTrue("the map is shown", ((MapActivity) shown).getMapFragment().isResumed());
        assertTrue("the v1 graph leaves the map showing", screen(shown, HeadlessNavGraphFragment.class) != null);
        MainScreenBinding2 map = ((MapActivity) shown).getBinding();
        assertTrue("the notices at the top lie above the map", Start.apart(map.notificationPanel.getRoot(), map.mapContainer));
    }

    /** The screen of the v1 map's graph that is shown, or null while another one is. */
    static <T extends Fragment> T screen(Activity map, Class<T> type) {
        for (Fragment host : ((FragmentActivity) map).getSupportFragmentManager().getFragments()) {
            for (Fragment screen : host.getChildFragmentManager().getFragments()) {
                if (type.isInstance(screen) && screen.isResumed()) {
                    return type.cast(screen);
                }
            }
        }
        return null;
    }

    /**
     * Lets the v1 map run until the condition holds, for up to two minutes of the app's time, with the device's
     * fused location giving the session tracker a fix now and then, as the device does.
     */
    static Activity runUntil(Activity map, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            fusedFix();
            map = Start.run(map);
        }
        return map;
    }

    /** The device's fused location provider hands the session tracker the device's last GPS fix. */
    static void fusedFix() {
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ViaDriverApp.getLocationSource().onLocationChanged(gps.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }
}
