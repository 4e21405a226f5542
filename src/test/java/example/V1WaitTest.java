/*
 * The test sets the server's terminal-wait flag, accepts one ride, then clears the flag and
 * accepts a second offer. The route then holds two pickups after the terminal. The wait task is
 * read from the navigation manager's route. The driver arrives at the terminal through the stop
 * card, and the card's first task row is polled until Go is visible and enabled. After the tap the
 * test waits for the server's task update and for the route to move past the terminal.
 */
package example;

import android.graphics.Rect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.ActionButtonBinding3;
import app.ui.binding.StopPointItemBinding2;
import server.DriverApiStandIn;
import via.driver.model.route.StopPoint;
import via.driver.ui.activity.map.MapActivity;

import static example.V1RideTasksTest.acceptRide;
import static example.V1RideTasksTest.arrive;
import static example.V1RideTasksTest.route;
import static example.V1SignInTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * In a first-generation city, the van waits at a terminal before the accepted ride's pickup (a second ride's pickup
 * follows, so the card's stops reach past the window): at the terminal the wait row's Go button is enabled once the
 * wait is over, and the driver's tap ends the wait on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class V1WaitTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theDriverEndsTheWaitAtTheTerminal() throws Exception {
        server.v1WaitAtTerminal = true;
        MapActivity map = acceptRide(server);
        // Cleared before the second offer, so the flag is set only while the first ride is being
        // accepted.
        server.v1WaitAtTerminal = false;
        V1RideTasksTest.acceptOffer(map, server);
        // The first accepted offer is the ride whose pickup follows the terminal; the second only
        // lengthens the card.
        long ride = server.getAcceptedOffers().get(0);
        StopPoint terminal = route().getCurrentStopPoint();
        assertNotNull("the route begins at the terminal's wait", terminal.getWaitTask());
        // The expected id is the ride's id times ten: for ride 7 the wait task is 70.
        assertEquals(ride * 10, (long) terminal.getWaitTask().getTaskId());

        androidx.recyclerview.widget.RecyclerView card = V1RideTasksTest.mapBinding(map).bottomRecyclerView;
        assertFalse("while the van waits, Go is not offered", goShown(waitRow(arrive(map))));
        // The current stop's card is looked up again on each poll, rather than reusing the binding
        // that arrive returned.
        runUntil(map, () -> goShown(waitRow(V1RideTasksTest.stopItem(card))));
        ActionButtonBinding3 wait = waitRow(V1RideTasksTest.stopItem(card));
        assertTrue("once the wait is over, Go is shown and enabled", goShown(wait));
        // Global visible rectangles are in window coordinates, so buttons in different parent
        // layouts can be compared directly.
        Rect go = new Rect();
        Rect boarding = new Rect();
        wait.button.getGlobalVisibleRect(go);
        V1RideTasksTest.stopItem(card).includedContent.actionButton.getGlobalVisibleRect(boarding);
        assertFalse("Go lies apart from the stop's own button", Rect.intersects(go, boarding));
        wait.button.performClick();
        // The recorded update is "wait", the ride id and 1, for example "wait 7 1" for ride 7.
        runUntil(map, () -> server.getV1TaskUpdates().contains("wait " + ride + " 1"));
        assertTrue("the wait's end reaches the server", server.getV1TaskUpdates().contains("wait " + ride + " 1"));
        runUntil(map, () -> !route().getCurrentStopPoint().isTerminalPoint());
        assertEquals("the ride's pickup is the next stop", ride, (long) route().getCurrentStopPoint().getPickups().get(0).getRideId());
    }

    /** The wait row of the stop card's current stop. */
    private static ActionButtonBinding3 waitRow(StopPointItemBinding2 stopItem) {
        // The wait row is taken to be the stop's first task row, the child at index 0.
        return androidx.databinding.DataBindingUtil.getBinding(stopItem.recyclerView.getChildAt(0));
    }

    private static boolean goShown(ActionButtonBinding3 wait) {
        // A Go button that shows but is disabled still counts as not offered.
        return wait.button.isShown() && wait.button.isEnabled();
    }
}
