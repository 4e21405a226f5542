package example;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import app.ui.binding.BottomSheetSwitchShiftLoadingBinding;
import app.ui.binding.BottomSheetCurrentStopPointDefaultBinding;
import app.ui.binding.ShiftStatusBinding;
import server.DriverApiStandIn;

import static example.EndShiftTest.runUntil;
import static example.StopWorkTest.find;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Where the plan switches to the next shift on arrival at its switch stop, the driver's "I'm here" there starts the
 * switch's countdown, and the next shift comes: the map tells its line.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoSwitchShiftTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void arrivalAtSwitchStopBringsNextShift() throws Exception {
        server.autoSwitchShift = true;
        Activity map = startShift(server);
        Start.position = DriverApiStandIn.stopLocation("stop-1");
        map = Start.run(map);
        BottomSheetCurrentStopPointDefaultBinding card = find(map.getWindow().getDecorView(), BottomSheetCurrentStopPointDefaultBinding.class);
        BottomSheetSwitchShiftLoadingBinding countdown = find(map.getWindow().getDecorView(), BottomSheetSwitchShiftLoadingBinding.class);
        ShiftStatusBinding notice = find(map.getWindow().getDecorView(), ShiftStatusBinding.class);

        // The display's frames come as the clock moves, as a device's do: by default the host moves its clock on by a
        // frame for each frame asked for, so the countdown bar's animation would run its 90 s clock in one go.
        ShadowChoreographer.setPaused(true);
        SettingsTest.seen(card.actionButton).performClick();
        map = runUntil(map, () -> countdown.getRoot().isShown() || notice.container.isShown());
        assertTrue("the switch's countdown shows", countdown.getRoot().isShown());
        map = runUntil(map, () -> notice.container.isShown() && "Line 2".contentEquals(notice.subtitleView.getText()));
        assertEquals("the plan switched to the next shift", 2, server.getShiftNumber());
        assertTrue("the map tells the next shift's line", notice.container.isShown() && "Line 2".contentEquals(notice.subtitleView.getText()));
    }
}
