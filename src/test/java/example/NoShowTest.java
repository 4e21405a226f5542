/*
 * openStop starts the shift, arrives at the pickup and opens the current stop's sheet. markNoShow
 * then taps the rider's no-show button, picks a reason row and confirms. Both helpers are static
 * so other tests can call them. The test checks that the server gets nothing until the main
 * looper's clock passes the undo period, then waits for the reason code.
 */
package example;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ui.binding.BottomSheetCurrentStopPointDefaultBinding;
import app.ui.binding.ItemListBinding;
import app.ui.binding.RadioButtonBinding;
import app.ui.binding.ItemVelveRenBinding;
import server.DriverApiStandIn;

import static example.EndShiftTest.runUntil;
import static example.EndShiftTest.shownBinding;
import static example.StopWorkTest.find;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** At the pickup stop the driver marks the rider as a no-show with a reason; once the undo period ends the server gets it. */
@RunWith(RobolectricTestRunner.class)
public class NoShowTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void noShowWithReasonReachesServer() throws Exception {
        Activity map = openStop(server);
        // Row 1 is the second of the two reasons; its label is checked here and the code the
        // server gets is checked below.
        RadioButtonBinding reason = markNoShow(map, 1);
        assertEquals("Rider refused the ride", reason.radioButton.getText().toString());

        assertNull("the server hears of the no-show only after the undo period", server.getNoShowReason("task-1"));
        // Six seconds of the main looper's clock cover the undo period; runUntil then waits for
        // the report itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        runUntil(map, () -> server.getNoShowReason("task-1") != null);
        assertEquals("rider-refused", server.getNoShowReason("task-1"));
    }

    /** Taps the rider's no-show button, picks the reason in the given row and confirms. Returns the row. */
    static RadioButtonBinding markNoShow(Activity map, int row) throws Exception {
        // The helper waits first, since the rider row may not exist the moment the sheet opens.
        runUntil(map, () -> shownBinding(ItemVelveRenBinding.class) != null);
        ItemVelveRenBinding rider = shownBinding(ItemVelveRenBinding.class);
        assertNotNull("the sheet lists the rider", rider);
        assertEquals("the rider's no-show button says what it does", "No-show",
                ((TextView) rider.dividerModel.getRoot()).getText().toString());
        // The row is dragged up so its button lies inside the window, which the next check needs.
        Start.dragUp(rider.getRoot());
        assertTrue("the no-show button shows in the window", Start.inWindow(rider.dividerModel.getRoot()));
        rider.dividerModel.getRoot().performClick();
        Start.run(map);
        ItemListBinding reasons = shownBinding(ItemListBinding.class);
        assertNotNull("the no-show reasons are shown", reasons);
        assertEquals(2, reasons.itemsRecycler.getChildCount());
        // The gap from the first row's bottom to the second's top must be under 2 dp in pixels; at
        // density 2.0, a 3 px gap passes and a 4 px gap fails.
        assertTrue("the reasons stand one under the other, a thin line apart", reasons.itemsRecycler.getChildAt(1).getTop()
                - reasons.itemsRecycler.getChildAt(0).getBottom() < 2 * map.getResources().getDisplayMetrics().density);
        // row counts from 0 among the recycler's children, so it must be 0 or 1 here.
        RadioButtonBinding reason = find(reasons.itemsRecycler.getChildAt(row), RadioButtonBinding.class);
        SettingsTest.seen(reason.radioButton).performClick();
        Start.run(map);
        // The add button must be enabled only once a reason is picked.
        assertTrue("a reason is picked", SettingsTest.seen(reasons.addButton).isEnabled());
        reasons.addButton.performClick();
        Start.run(map);
        return reason;
    }

    /** Starts the shift, arrives at the pickup stop and opens its details sheet. Returns the map screen. */
    static Activity openStop(DriverApiStandIn server) throws Exception {
        Activity map = PickupDropOffTest.imHere(startShift(server));
        // The current stop card is searched for across the whole window, not inside one screen's
        // view.
        BottomSheetCurrentStopPointDefaultBinding card = find(map.getWindow().getDecorView(), BottomSheetCurrentStopPointDefaultBinding.class);
        SettingsTest.seen(card.actionButton).performClick();
        return Start.run(map);
    }
}
