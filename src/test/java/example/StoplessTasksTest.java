package example;

import android.app.Activity;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.RiderRowBindingBase;
import app.ui.binding.StopTaskActionsBinding;
import app.ui.binding.TasksBinding;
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
        server.stoplessPlan = true;
        Activity map = startShift(server);
        for (int i = 0; i < 40 && find(map.getWindow().getDecorView(), TasksBinding.class) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            map = Start.run(map);
        }
        TasksBinding sheet = find(map.getWindow().getDecorView(), TasksBinding.class);
        assertNotNull("the stop-less tasks sheet is on the map", sheet);
        assertTrue(sheet.getRoot().isShown());
        Start.tap(map, R.string.s9_stopless_tasks);
        map = Start.run(map);

        RiderRowBindingBase row = shownBinding(RiderRowBindingBase.class);
        assertNotNull("the task list shows the rider", row);
        StopTaskActionsBinding actions = find(row.getRoot(), StopTaskActionsBinding.class);
        assertTrue("the rider's task can be done", actions.divider.isShown() && actions.divider.isEnabled());
        assertEquals("the row's icon buttons say what their icon is", "Pick up or drop off",
                String.valueOf(actions.primaryButton.getContentDescription()));
        assertEquals("Pick up or drop off", String.valueOf(actions.secondaryButton.getContentDescription()));
        actions.divider.performClick();
        runUntil(map, () -> server.getTasksDone().contains("task-2"));
        assertTrue("the rider's task reached the server", server.getTasksDone().contains("task-2"));
    }
}
