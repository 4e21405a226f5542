package example;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ui.binding.ActionBinding;
import server.DriverApiStandIn;
import via.driver.v2.detectpassedstop.PromptCompletingPassedStopsFragment;

import static example.EndShiftTest.runUntil;
import static example.StopWorkTest.find;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a city that looks for passed stops, the van drives past the first stop without the driver reporting it and on
 * towards the second: the app asks whether the driver is heading to the second stop, the driver confirms, and the
 * first stop is reported left to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PassedStopsPromptTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void passedStopPromptedAndCompleted() throws Exception {
        server.passedStops = true;
        Activity map = startShift(server);
        Application app = RuntimeEnvironment.getApplication();
        double[] center = Start.position.clone();
        // From the city center past the first stop, on to 150 m before the second, a fix every 60 m or so.
        for (int step = 1; step <= 22; step++) {
            Start.position = new double[] {center[0] + step * 0.0005, center[1] + step * 0.0005};
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Start.gpsFix(app);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        FragmentActivity screen = (FragmentActivity) map;
        map = runUntil(map, () -> shown(screen));
        assertTrue("the app asks about the passed stop", shown(screen));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ActionBinding prompt = find(sheet.getWindow().getDecorView(), ActionBinding.class);
        assertNotNull("the prompt sheet shows its buttons", prompt);
        assertTrue("the prompt names the stop ahead", "Broadway & 5th Ave".contentEquals(prompt.titleView.getText()));
        assertFalse("the first stop is not reported left before the driver confirms", server.getStopsDone().contains("stop-1"));

        assertTrue("the confirm button shows", prompt.header.progressButton.isShown() && prompt.header.progressButton.isEnabled());
        prompt.header.progressButton.performClick();
        map = runUntil(map, () -> server.getStopsDone().contains("stop-1"));
        assertTrue("the passed stop is reported left", server.getStopsDone().contains("stop-1"));
        assertFalse("the stop ahead stays in the plan", server.getStopsDone().contains("stop-2"));
    }

    /** Whether the passed-stops prompt sheet is shown over the map screen. */
    private static boolean shown(FragmentActivity screen) {
        PromptCompletingPassedStopsFragment sheet = (PromptCompletingPassedStopsFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(PromptCompletingPassedStopsFragment.class.getName());
        return sheet != null && sheet.getDialog() != null && sheet.getDialog().isShowing();
    }
}
