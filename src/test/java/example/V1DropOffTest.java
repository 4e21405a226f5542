package example;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.MotionEvent;
import android.view.View;

import app.ui.binding.StopPointItemBinding2;
import server.DriverApiStandIn;
import via.driver.ui.activity.map.MapActivity;

import static example.V1RideTasksTest.acceptRide;
import static example.V1RideTasksTest.arrive;
import static example.V1RideTasksTest.pickUp;
import static example.V1RideTasksTest.route;
import static example.V1SignInTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * In a first-generation city, the rider of an accepted ride once picked up is dropped off: the route's next stop is the
 * ride's drop-off, where the driver taps "I'm here" again and swipes the drop-off row.
 */
@RunWith(RobolectricTestRunner.class)
public class V1DropOffTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theRiderPickedUpIsDroppedOff() throws Exception {
        MapActivity map = acceptRide(server);
        long ride = server.getAcceptedOffers().get(0);
        pickUp(map, arrive(map));
        runUntil(map, () -> route().getCurrentStopPoint() != null && !route().getCurrentStopPoint().getDropoffs().isEmpty());
        assertEquals("the drop-off is the next stop's one task", ride, (long) route().getCurrentStopPoint().getDropoffs().get(0).getRideId());

        StopPointItemBinding2 stopItem = arrive(map);
        View dropOff = stopItem.recyclerView.getChildAt(0);
        assertTrue("the drop-off row is shown", dropOff.isShown());
        swipe(dropOff);
        runUntil(map, () -> server.getV1TaskUpdates().contains("dropoff " + ride + " 1"));
        assertTrue("the drop-off reaches the server", server.getV1TaskUpdates().contains("dropoff " + ride + " 1"));
        runUntil(map, () -> route().getStops().isEmpty());
        assertTrue("the route has no stops left", route().getStops().isEmpty());
    }

    /** The driver drags the row a little aside and lets it go: it slides back. */
    private static void swipe(View row) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        float step = row.getWidth() / 20f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, step, y, 0));
        for (int i = 1; i <= 5; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, step * (i + 1), y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, step * 6, y, 0));
    }
}
