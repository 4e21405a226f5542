package example;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.CurrentStopPointBottomSheetBinding;
import app.ui.binding.StopBinding;
import app.ui.binding.UpcomingStopsBaseBinding;
import app.ui.binding.UpcomingStopsBinding3;
import app.ui.binding.UpcomingStopsFragmentBinding;
import server.DriverApiStandIn;
import via.driver.v2.stops.UpcomingStopsFragment;

import static example.EndShiftTest.shownBinding;
import static example.StopWorkTest.find;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * On the map the driver taps the current stop's card open: the upcoming stops of the plan are listed, the pickup stop's
 * row counting its pickup.
 */
@RunWith(RobolectricTestRunner.class)
public class UpcomingStopsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh server that
     * stopServer stops.
     */
    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        // Runs after every test, failed ones too, so no server outlives its test.
        server.stop();
    }

    @Test
    public void upcomingStopsListed() throws Exception {
        Activity map = startShift(server);
        CurrentStopPointBottomSheetBinding sheet = find(map.getWindow().getDecorView(), CurrentStopPointBottomSheetBinding.class);
        assertNotNull("the current stop's sheet is on the map", sheet);
        sheet.overlay.performClick();
        // The fragment lookup below comes after Start.run, and the assertions expect the fragment
        // resumed by then.
        Start.run(map);

        // The fragment is looked up by a tag equal to its class name, so the lookup only works
        // while the app uses that tag.
        Fragment shown = ((FragmentActivity) map).getSupportFragmentManager().findFragmentByTag(UpcomingStopsFragment.class.getName());
        assertTrue("the upcoming stops screen is shown", shown instanceof UpcomingStopsFragment && shown.isResumed());
        UpcomingStopsFragmentBinding screen = shownBinding(UpcomingStopsFragmentBinding.class);
        assertNotNull(screen);
        RecyclerView list = screen.recyclerView;
        assertEquals("both stops of the plan are listed", 2, list.getAdapter().getItemCount());
        UpcomingStopsBaseBinding first = find(list, UpcomingStopsBaseBinding.class);
        assertNotNull("the list shows its rows", first);
        // The title comes from a binding found inside the app bar, not from the list.
        TextView title = find(screen.appBarLayout, UpcomingStopsBinding3.class).subtitleView;
        assertTrue("the screen shows its title", Start.inWindow(title) && title.length() > 0);
        assertTrue("the first row stands below the app bar", Start.apart(screen.appBarLayout, first.getRoot()));
        assertTrue("a row shows its stop", first.titleText.isShown() && first.titleText.getText().length() > 0);
        assertEquals("the row shows its stop's address", "Main St & 1st Ave", first.subtitleText.getText().toString());
        // The first child view is taken as the pickup stop's row.
        StopBinding pickups = find(list.getChildAt(0), StopBinding.class);
        // The count shows in timeView while nameView stays hidden, so "1" here is the number of
        // pickups.
        assertTrue("the first stop's row counts its pickup", pickups.getRoot().isShown() && pickups.timeView.isShown()
                && "1".contentEquals(pickups.timeView.getText()) && !pickups.nameView.isShown());
    }
}
