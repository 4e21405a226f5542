/*
 * Checks that, in a city with rider notes, the info button of a rider in the stop's sheet opens
 * that rider's task info, and that its Close button removes it. openStop reaches the sheet through
 * the arrival and card steps. The test then waits for the sheet to settle, brings the rider's row
 * into view and taps its info button. It checks the task info fragment by its tag and its header
 * and list, then closes it and checks that the tag no longer resolves.
 */
package example;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.BottomSheetCurrentStopPointDefaultBinding;
import app.ui.binding.StopDetailsBinding3;
import app.ui.binding.StopPointDetailsBinding4;
import app.ui.binding.ToolbarRecyclerBinding;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.v2.tasks.TaskInfoFragment;

import static example.EndShiftTest.runUntil;
import static example.EndShiftTest.shownBinding;
import static example.StopWorkTest.find;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** In a city with rider notes, the driver taps the info button of a rider in the stop's sheet: the rider's task info opens. */
@RunWith(RobolectricTestRunner.class)
public class TaskInfoTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void taskInfoOfRider() throws Exception {
        // Set before openStop, so the rider's task carries the notes the info screen lists.
        server.riderNotes = true;
        Activity map = openStop(server);
        // The sheet's arrival animation plays once and goes, and the rider's row moves up.
        runUntil(map, () -> shownBinding(StopDetailsBinding3.class) != null && !shownBinding(StopDetailsBinding3.class).animationView.isShown());
        StopPointDetailsBinding4 rider = shownBinding(StopPointDetailsBinding4.class);
        assertNotNull("the sheet lists the stop's rider", rider);
        // The row is dragged up first; otherwise the info button may lie outside the window and
        // the next check would fail.
        Start.dragUp(rider.footerText);
        assertTrue("the rider's info button is shown", Start.inWindow(rider.footerText));
        assertEquals(map.getString(R.string.infoTitle), rider.footerText.getText().toString());
        rider.footerText.performClick();
        Start.run(map);

        // The fragment is looked up by its class name as tag; it must be both of the right type
        // and resumed, not just added.
        Fragment shown = ((FragmentActivity) map).getSupportFragmentManager().findFragmentByTag(TaskInfoFragment.class.getName());
        assertTrue("the task info screen is shown", shown instanceof TaskInfoFragment && shown.isResumed());
        ToolbarRecyclerBinding info = shownBinding(ToolbarRecyclerBinding.class);
        assertNotNull(info);
        // At least one item must be listed; an adapter with no items fails here.
        assertTrue("the task info lists its items", info.recyclerView.getAdapter().getItemCount() > 0);
        assertTrue("the rider's name shows in the window, apart from the rider's action", Start.inWindow(info.titleView)
                && Start.apart(info.titleView, info.headerCard.getRoot()));

        ArrayList<View> close = new ArrayList<>();
        // Collects the toolbar's views whose text matches the close word; only the first match is
        // checked and tapped.
        info.toolbar.findViewsWithText(close, map.getString(R.string.close_screen), View.FIND_VIEWS_WITH_TEXT);
        assertTrue("the task info's Close shows its word", !close.isEmpty() && Start.inWindow(close.get(0)));
        close.get(0).performClick();
        Start.run(map);
        // After closing, no fragment may be left under the task info tag.
        assertNull("closing the task info takes it away", ((FragmentActivity) map).getSupportFragmentManager().findFragmentByTag(TaskInfoFragment.class.getName()));
    }

    /** Arrives at the pickup stop and opens its sheet, as StopDetailsTest does. Returns the map screen. */
    static Activity openStop(DriverApiStandIn server) throws Exception {
        // The arrival step from PickupDropOffTest runs on the started shift first; the card tap
        // that follows opens the stop's sheet.
        Activity map = PickupDropOffTest.imHere(startShift(server));
        BottomSheetCurrentStopPointDefaultBinding card = find(map.getWindow().getDecorView(), BottomSheetCurrentStopPointDefaultBinding.class);
        card.actionButton.performClick();
        return Start.run(map);
    }
}
