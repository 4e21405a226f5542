package example;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.binding.BottomSheetCurrentStopPointDefaultBinding;
import server.DriverApiStandIn;
import via.driver.R;

import static example.EndShiftTest.runUntil;
import static example.StopWorkTest.find;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * At the first stop the driver opens the stop's sheet and picks up the rider; once the undo period is over the pickup
 * goes to the server and the map moves on to the drop-off stop, where the driver drops the rider off the same way,
 * and the plan has no stop left.
 */
@RunWith(RobolectricTestRunner.class)
public class PickupDropOffTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void pickUpThenDropOff() throws Exception {
        Activity map = startShift(server);

        map = riderAction(server, map, R.string.pickupActionName, "task-1");
        assertEquals("the pickup is reported", Collections.singleton("task-1"), server.getTasksDone());
        BottomSheetCurrentStopPointDefaultBinding card = find(map.getWindow().getDecorView(), BottomSheetCurrentStopPointDefaultBinding.class);
        map = runUntil(map, () -> card.subtitleText.getText().toString().contains("stop-2"));
        assertTrue("the map moved on to the drop-off stop", card.subtitleText.getText().toString().contains("stop-2"));
        assertEquals(map.getString(R.string.imHereText), card.actionButton.getText().toString());

        map = riderAction(server, map, R.string.dropoffActionName, "task-2");
        assertEquals("the drop-off is reported", new HashSet<>(Arrays.asList("task-1", "task-2")), server.getTasksDone());
        runUntil(map, () -> !card.getRoot().isShown());
        assertFalse("the plan has no stop left to show", card.getRoot().isShown());
    }

    /**
     * At the current stop: "I'm here", then the stop's details, then the rider's action in the sheet once it is enabled
     * (the arrival is in the plan); runs until the server has the task done. Returns the map screen.
     */
    static Activity riderAction(DriverApiStandIn server, Activity map, int action, String taskId) throws Exception {
        riderButton(map, action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(200);
        assertFalse("the action can be undone for a while before it is sent", server.getTasksDone().contains(taskId));
        return runUntil(Start.run(map), () -> server.getTasksDone().contains(taskId));
    }

    /** At the current stop: "I'm here", then the stop's details; returns the rider's action in the sheet once it is enabled. */
    static View riderButton(Activity map, int action) throws Exception {
        BottomSheetCurrentStopPointDefaultBinding card = find(map.getWindow().getDecorView(), BottomSheetCurrentStopPointDefaultBinding.class);
        map = imHere(map);
        card.actionButton.performClick();
        map = Start.run(map);
        runUntil(map, () -> sheetButton(action) != null && sheetButton(action).isEnabled());
        View button = sheetButton(action);
        assertTrue("the sheet offers the rider's action", button != null && button.isEnabled());
        Start.dragUp(button);
        assertTrue("the rider's action shows in the window", Start.inWindow(button));
        return button;
    }

    /**
     * The van drives to the current stop, the phone's GPS fixes coming from there, and the driver taps "I'm here" once it
     * is enabled. Returns the map screen.
     */
    static Activity imHere(Activity map) throws Exception {
        BottomSheetCurrentStopPointDefaultBinding card = find(map.getWindow().getDecorView(), BottomSheetCurrentStopPointDefaultBinding.class);
        Matcher stop = Pattern.compile("stop-\\d+").matcher(card.subtitleText.getText());
        assertTrue("the card names the current stop", stop.find());
        Start.position = DriverApiStandIn.stopLocation(stop.group());
        map = runUntil(map, () -> card.actionButton.isEnabled());
        assertTrue("\"I'm here\" is enabled at the stop", card.actionButton.isShown() && card.actionButton.isEnabled());
        card.actionButton.performClick();
        return Start.run(map);
    }

    /** The shown button with the given text in the stop's sheet, or null. */
    static View sheetButton(int text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                ArrayList<View> found = new ArrayList<>();
                dialog.getWindow().getDecorView().findViewsWithText(found, dialog.getContext().getString(text), View.FIND_VIEWS_WITH_TEXT);
                for (View view : found) {
                    if (view.isShown()) {
                        return view;
                    }
                }
            }
        }
        return null;
    }
}
