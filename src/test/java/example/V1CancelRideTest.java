package example;

import android.app.Dialog;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.menu.ui.MenuItemType;
import server.DriverApiStandIn;
import via.driver.ui.activity.map.MapActivity;

import static example.V1RideTasksTest.acceptRide;
import static example.V1RideTasksTest.route;
import static example.V1SignInTest.runUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * In a first-generation city that lets its drivers cancel a pickup, the driver on the way to the pickup of an accepted
 * ride cancels the ride from the side menu and confirms: the cancel reaches the server and the route is left empty.
 */
@RunWith(RobolectricTestRunner.class)
public class V1CancelRideTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theRideIsCancelledFromTheMenu() throws Exception {
        server.v1CancelRide = true;
        MapActivity map = acceptRide(server);
        long ride = server.getAcceptedOffers().get(0);

        Dialog before = ShadowDialog.getLatestDialog();
        RideHistoryTest.pickMenuItem(map, MenuItemType.CANCEL_RIDE);
        runUntil(map, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog question = ShadowDialog.getLatestDialog();
        assertNotNull("the map asks before it cancels", question);
        // The question's negative button cancels the ride; its positive one keeps it.
        View confirm = question.findViewById(android.R.id.button2);
        assertTrue("the confirmation shows and is enabled", confirm.isShown() && confirm.isEnabled());
        confirm.performClick();

        runUntil(map, () -> server.getV1TaskUpdates().contains("cancel " + ride));
        assertTrue("the cancel reaches the server", server.getV1TaskUpdates().contains("cancel " + ride));
        runUntil(map, () -> route().getStops().isEmpty());
        assertTrue("the route has no stops left", route().getStops().isEmpty());
    }
}
