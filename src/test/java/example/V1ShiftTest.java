package example;

import android.app.Dialog;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.DriverApiStandIn;
import via.driver.general.ViaDriverApp;
import via.driver.ui.activity.map.MapActivity;

import static example.V1SignInTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * In a first-generation city on shift, the driver takes a break from the status bar's icon: the break request and
 * its start reach the server, and the app is on break.
 */
@RunWith(RobolectricTestRunner.class)
public class V1ShiftTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void aBreakTakenFromTheStatusIcon() throws Exception {
        server.v1City = true;
        server.startBookedShift();
        MapActivity map = (MapActivity) SignInTest.signIn(server, Start.USER, Start.PASSWORD);

        View icon = map.getBinding().footerPanel.iconView;
        runUntil(map, icon::isShown);
        assertTrue("the status icon shows on shift", icon.isShown());
        icon.performClick();
        confirm(map);
        runUntil(map, () -> ViaDriverApp.getCityCache().isBreakOn());
        assertEquals(Arrays.asList("break/request", "break/start"), server.getV1ShiftCalls());
        assertTrue("the app is on break", ViaDriverApp.getCityCache().isBreakOn());
    }

    /** Waits for the question that the map shows and taps its positive button, which must show and be enabled. */
    private static void confirm(MapActivity map) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        runUntil(map, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog question = ShadowDialog.getLatestDialog();
        assertNotNull("the map asks", question);
        View yes = question.findViewById(android.R.id.button1);
        assertTrue("the answer shows", yes.isShown());
        assertTrue("the answer is enabled", yes.isEnabled());
        yes.performClick();
    }
}
