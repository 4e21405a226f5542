/*
 * Sets the server to start and end the shift automatically, signs in and confirms the plate. A
 * fragment lifecycle callback captures the reminder's texts the first time AutoEndShiftFragment
 * resumes, because its countdown keeps running afterwards. runUntil then advances the app until
 * the server no longer holds a shift plate.
 */
package example;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ActionButtonBinding2;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.v2.autoendshift.AutoEndShiftFragment;

import static example.EndShiftTest.runUntil;
import static example.EndShiftTest.shownBinding;
import static example.StopWorkTest.confirmPlate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The shift's work is done and its planned end has passed: the map reminds the driver to end it, its "End shift"
 * button counting down, and with no tap the countdown ends the shift on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoEndShiftTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void countdownEndsTheShift() throws Exception {
        server.autoEndShift = true;
        server.autoStartShift = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        // The reminder's words, read once it is on screen (its countdown then runs on).
        List<String> shown = new ArrayList<>();
        ((FragmentActivity) map).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager manager, Fragment fragment) {
                // The isEmpty guard records only the first resume; a later one would append three
                // more entries and break the list comparison.
                if (fragment instanceof AutoEndShiftFragment && shown.isEmpty()) {
                    ActionButtonBinding2 reminder = ((AutoEndShiftFragment) fragment).getBinding();
                    // For each string resource, counts the views under the reminder whose text
                    // contains it, ignoring case, as findViewsWithText matches.
                    for (int text : new int[] {R.string.endShiftTitleDefault, R.string.auto_end_shift_title, R.string.endShift}) {
                        ArrayList<View> found = new ArrayList<>();
                        reminder.getRoot().findViewsWithText(found, fragment.getString(text), View.FIND_VIEWS_WITH_TEXT);
                        // Each entry reads "text: count", e.g. "End shift: 1" when one view shows
                        // the button label.
                        shown.add(fragment.getString(text) + ": " + found.size());
                    }
                }
            }
        }, true);
        // The callback was registered with recursive set to true, so it also hears nested
        // fragments resuming during this step.
        map = confirmPlate(map);
        assertEquals("the reminder asks whether to end the shift, its button says so",
                List.of("End your shift?: 1", "Shift ended: 0", "End shift: 1"), shown);
        // A null plate on the server is the sign that the shift has ended.
        map = runUntil(map, () -> server.getShiftPlate() == null);
        assertNull("the reminder's countdown ends the shift", server.getShiftPlate());
        // No ActionButtonBinding2 among the shown bindings means the reminder has closed.
        assertNull("and the reminder closes", shownBinding(ActionButtonBinding2.class));
    }
}
