package example;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.ItemRowBinding;
import app.ui.binding.RiderCountBinding4;
import app.ui.binding.StopScanButtonsBinding;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.v2.vehicle.RiderCountFragment;

import static example.EndShiftTest.runUntil;
import static example.EndShiftTest.shownBinding;
import static example.StopWorkTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * In a city that counts riders on board, the driver at a stop opens the rider counter from the
 * stop's sheet, counts one rider picked up and taps done: the count reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RiderCountTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void riderCountReported() throws Exception {
        server.addRiderFlow = "RIDER_COUNTER";
        Activity map = TaskInfoTest.openStop(server);
        // Opening the stop may already show the counter; only when it does not is the sheet's
        // fourth button tapped, and Start.run lets that tap take effect.
        if (riderCounter(map) == null) {
            StopScanButtonsBinding buttons = shownBinding(StopScanButtonsBinding.class);
            assertNotNull("the stop's sheet has its buttons", buttons);
            SettingsTest.seen(buttons.fourthButton).performClick();
            Start.run(map);
        }
        assertNotNull("the rider counter is shown", riderCounter(map));
        RiderCountBinding4 counter = shownBinding(RiderCountBinding4.class);
        assertNotNull(counter);
        ItemRowBinding regular = find(counter.headerBinding.subtitleText, ItemRowBinding.class);
        assertNotNull("the counter lists the pick-up rows", regular);
        assertEquals("the row names its riders", map.getString(R.string.rider_count_regular_title), regular.subtitleView.getText().toString());
        // All three views must lie in the window, so a row pushed off screen fails here rather
        // than at the click.
        assertTrue("the row and its + and - lie in the window", Start.inWindow(regular.subtitleView)
                && Start.inWindow(regular.badgeView) && Start.inWindow(regular.iconView));
        // This single tap is what the server's regular count of 1 checked below rests on.
        regular.badgeView.performClick();
        SettingsTest.seen(counter.actionButton).performClick();
        // The test waits on the server's state instead of asserting right after the tap.
        runUntil(map, () -> server.getOnBoard() != null);

        JsonObject onBoard = server.getOnBoard();
        assertNotNull("the count reached the server", onBoard);
        assertEquals(1, onBoard.get("regular").getAsInt());
    }

    private static Fragment riderCounter(Activity map) {
        Fragment shown = ((FragmentActivity) map).getSupportFragmentManager().findFragmentByTag(RiderCountFragment.class.getName());
        // A fragment found by its tag but not resumed counts as not shown, so a paused or leaving
        // counter reads as null.
        return shown != null && shown.isResumed() ? shown : null;
    }
}
