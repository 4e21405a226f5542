package example;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.DriverApiStandIn;
import via.driver.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pickup made while the server can't be reached is kept in the app's queue and replayed as a bulk update once it can. */
@RunWith(RobolectricTestRunner.class)
public class OfflineReplayTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void pickupMadeOfflineIsReplayed() throws Exception {
        Activity map = StopWorkTest.startShift(server);
        View pickup = PickupDropOffTest.riderButton(map, R.string.pickupActionName);
        server.unreachable = true;
        pickup.performClick();
        // The pickup goes out once its undo period (the city's 5 s) is over.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(500);
        }
        assertFalse("nothing reaches the server while it can't be reached", server.getTasksDone().contains("task-1"));

        server.unreachable = false;
        EndShiftTest.runUntil(map, () -> server.getTasksDone().contains("task-1"));
        assertTrue("the pickup is replayed once the server can be reached", server.getTasksDone().contains("task-1"));
        assertTrue("as a bulk update", server.getBulkUpdates() > 0);
    }
}
