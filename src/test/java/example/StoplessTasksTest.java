package example;

import android.app.Activity;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.BottomBarBinding;
import app.ui.binding.RiderRowBindingBase;
import app.ui.binding.StopTaskActionsBinding;
import app.ui.binding.TasksBinding;
import app.ui.binding.ToolbarLayoutBinding;
import java.time.Duration;

import server.DriverApiStandIn;
import via.driver.R;

import static example.EndShiftTest.runUntil;
import static example.EndShiftTest.shownBinding;
import static example.PickupDropOffTest.sheetButton;
import static example.StopWorkTest.find;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A plan that shows no stops: its own sheet opens on the map, lists the riders, and the rider's task done from its row reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class StoplessTasksTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void taskDoneFromTheTaskList() throws Exception {
        // Set before startShift, so the server serves the stop-less plan from the first request.
        server.stoplessPlan = true;
        Activity map = startShift(server);
        // Polls at most 40 rounds of 3 simulated seconds each, 120 seconds in all, and stops as
        // soon as a TasksBinding is in the window; map takes the activity each Start.run returns.
        for (int i = 0; i < 40 && find(map.getWindow().getDecorView(), TasksBinding.class) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            map = Start.run(map);
        }
        TasksBinding sheet = find(map.getWindow().getDecorView(), TasksBinding.class);
        assertNotNull("the stop-less tasks sheet is on the map", sheet);
        assertTrue(sheet.getRoot().isShown());
        View bar = find(map.getWindow().getDecorView(), BottomBarBinding.class).getRoot();
        assertTrue("the Tasks sheet lies in the window, apart from the summary bar", Start.inWindow(sheet.getRoot())
                && Start.inWindow(bar) && Start.apart(bar, sheet.getRoot()));
        // The sheet's button must carry the stop-less tasks word and pass SettingsTest.seen before
        // it is tapped.
        assertEquals(map.getString(R.string.s9_stopless_tasks), SettingsTest.seen(sheet.toolbar.primaryButton).getText().toString());
        sheet.toolbar.primaryButton.performClick();
        map = Start.run(map);

        RiderRowBindingBase row = shownBinding(RiderRowBindingBase.class);
        assertNotNull("the task list shows the rider", row);
        // The app bar is found from the row's root view, so the row and the bar come from the same
        // window.
        assertTrue("the rider's row lies in the window, below the list's app bar", Start.inWindow(row.statusView)
                && Start.apart(row.getRoot(), find(row.getRoot().getRootView(), ToolbarLayoutBinding.class).getRoot()));
        assertTrue("the list's app bar names the list", map.getString(R.string.s9_stopless_tasks)
                .contentEquals(find(row.getRoot().getRootView(), ToolbarLayoutBinding.class).toolbar.getTitle()));
        // Searching from the row's own root gives the actions of this rider, not of another row.
        StopTaskActionsBinding actions = find(row.getRoot(), StopTaskActionsBinding.class);
        assertTrue("the rider's task can be done", actions.divider.isShown() && actions.divider.isEnabled());
        actions.divider.performClick();
        // The same condition is asserted after runUntil, so a wait that ends without task-2 fails
        // with a message.
        runUntil(map, () -> server.getTasksDone().contains("task-2"));
        assertTrue("the rider's task reached the server", server.getTasksDone().contains("task-2"));
    }
}
