package example;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ui.binding.ActionBinding;
import app.ui.binding.CardListBinding;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.v2.detectpassedstop.PromptCompletingPassedStopsFragment;
import via.driver.v2.detectpassedstop.PromptHeadingToStopFragment;

import static example.EndShiftTest.runUntil;
import static example.StopWorkTest.find;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a city that looks for passed stops, the van drives past the first stop without the driver reporting it and on
 * towards the second: the app asks whether the driver is heading to the second stop; the driver cancels, the app asks
 * which stop is ahead, the driver keeps the second, and the first stop is reported left to the server, once.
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
        map = runUntil(map, () -> shown(screen, PromptCompletingPassedStopsFragment.class));
        assertTrue("the app asks about the passed stop", shown(screen, PromptCompletingPassedStopsFragment.class));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ActionBinding prompt = find(sheet.getWindow().getDecorView(), ActionBinding.class);
        assertNotNull("the prompt sheet shows its buttons", prompt);
        assertTrue("the prompt names the stop ahead", "Broadway & 5th Ave".contentEquals(prompt.titleView.getText()));
        assertTrue("and asks whether the driver heads there", prompt.subtitleView.isShown()
                && map.getString(R.string.passed_stop_prompt_question).contentEquals(prompt.subtitleView.getText()));
        assertFalse("the first stop is not reported left before the driver confirms", server.getStopsDone().contains("stop-1"));

        assertTrue("the cancel button shows", prompt.header.titleView.isShown() && prompt.header.titleView.isEnabled());
        prompt.header.titleView.performClick();
        map = Start.run(map);
        assertFalse("the prompt closes", shown(screen, PromptCompletingPassedStopsFragment.class));
        assertTrue("the driver is asked which stop is ahead", shown(screen, PromptHeadingToStopFragment.class));
        CardListBinding chooser = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CardListBinding.class);
        assertEquals("You passed a stop", ((TextView) chooser.getRoot().findViewById(R.id.prompt_title)).getText().toString());
        assertEquals("Which stop are you heading to?", ((TextView) chooser.getRoot().findViewById(R.id.prompt_message)).getText().toString());
        assertTrue("the chooser's button shows", chooser.toolbar.button.isShown() && chooser.toolbar.button.isEnabled());
        assertEquals("Confirm", chooser.toolbar.button.getText().toString());
        chooser.toolbar.button.performClick();
        map = runUntil(map, () -> server.getStopsDone().contains("stop-1"));
        assertTrue("the passed stop is reported left", server.getStopsDone().contains("stop-1"));
        assertFalse("the stop ahead stays in the plan", server.getStopsDone().contains("stop-2"));

        // The van goes on towards the stop ahead: the stop left is not asked about again.
        Start.position = new double[] {center[0] + 23 * 0.0005, center[1] + 23 * 0.0005};
        for (int i = 0; i < 8 && !shown(screen, PromptCompletingPassedStopsFragment.class); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            map = Start.run(map);
        }
        assertFalse("one prompt per passed stop", shown(screen, PromptCompletingPassedStopsFragment.class));
    }

    /** Whether the passed-stops sheet of the given kind (the prompt or the chooser) is shown over the map screen. */
    private static boolean shown(FragmentActivity screen, Class<? extends DialogFragment> kind) {
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(kind.getName());
        return sheet != null && sheet.getDialog() != null && sheet.getDialog().isShowing();
    }
}
