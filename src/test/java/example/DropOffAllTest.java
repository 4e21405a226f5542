/*
 * With drop off all enabled, starts a shift, picks up the rider of task-1 and waits for the map
 * fragment's side menu to offer DROP_OFF_ALL. Tapping that row in the opened menu must report
 * task-2 done, leaving exactly task-1 and task-2 done on the server, and the row must then go
 * away. The map fragment is fetched once and read by each wait's condition.
 */
package example;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import app.menu.ui.MenuItemType;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.v2.map.MapV2Fragment;

import static example.EndShiftTest.mapScreen;
import static example.EndShiftTest.menuRow;
import static example.EndShiftTest.openMenu;
import static example.EndShiftTest.runUntil;
import static example.PickupDropOffTest.riderAction;
import static example.SettingsTest.frames;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** In a city with "drop off all", the driver drops off the riders on board from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class DropOffAllTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void dropOffAllFromTheMenu() throws Exception {
        server.dropOffAll = true;
        // The pickup of task-1 puts a rider on board, which is what lets the menu offer drop off
        // all.
        Activity map = riderAction(server, startShift(server), R.string.pickupActionName, "task-1");
        MapV2Fragment screen = mapScreen(map);
        // The row may not be there straight after the pickup, so the test waits for it before
        // asserting.
        map = runUntil(map, () -> menuRow(screen, MenuItemType.DROP_OFF_ALL) != null);
        assertNotNull("with the rider on board the menu offers drop off all", menuRow(screen, MenuItemType.DROP_OFF_ALL));

        // The menu's action runs once its drawer has closed, which takes frames.
        map = openMenu(screen, map);
        SettingsTest.seen(menuRow(screen, MenuItemType.DROP_OFF_ALL)).performClick();
        frames(map);
        // The wait is on task-2 alone; the set check next also requires task-1 from the pickup and
        // no other task.
        map = runUntil(map, () -> server.getTasksDone().contains("task-2"));
        assertEquals("the drop-off is reported", new HashSet<>(Arrays.asList("task-1", "task-2")), server.getTasksDone());
        // With no rider left on board the menu drops the row, which can take a few more turns of
        // the activity.
        runUntil(map, () -> menuRow(screen, MenuItemType.DROP_OFF_ALL) == null);
        assertNull("no rider is left on board", menuRow(screen, MenuItemType.DROP_OFF_ALL));
    }
}
