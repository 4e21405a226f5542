/*
 * Turns on the server's auto-logout and signs in, then advances the main looper's clock one second
 * at a time until the dialog appears, for at most 90 s. It checks the dialog's four texts and a
 * partly filled determinate progress bar. It then advances until a new activity start is queued
 * and requires the time elapsed since the dialog appeared to fall within 20% above the server's
 * AUTO_LOGOUT_SECONDS. Finally the activity now shown must be the sign-in one.
 */
package example;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.ui.binding.AutoLogoutBinding;
import server.DriverApiStandIn;
import via.driver.v2.auth.AuthActivityV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a city with auto-logout, a driver off shift who leaves the map alone gets the auto-logout dialog, whose countdown
 * logs the driver out after the city's time and brings back the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLogoutTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void countdownLogsOutAtTheCitysTime() throws Exception {
        server.autoLogout = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        // idleFor moves the looper's virtual clock, so 90 steps cover 90 s of app time in little
        // real time.
        for (int i = 0; i < 90 && dialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertNotNull("the auto-logout dialog shows after a while without interaction", dialog());

        // Uptime is taken right after the dialog is found, so the measured countdown starts from
        // its appearance.
        long shown = SystemClock.uptimeMillis();
        AutoLogoutBinding shownDialog = dialog();
        ArrayList<View> texts = new ArrayList<>();
        // Matches for all four strings collect in one list, so 4 is their total.
        for (String text : new String[] {"Are you still there?", "You will be signed out when the time runs out.", "Sign out", "Stay signed in"}) {
            shownDialog.getRoot().findViewsWithText(texts, text, View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals("the dialog's title, message and buttons read", 4, texts.size());
        // One more second lets the countdown make its first step before the progress is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Progress strictly between 0 and 100 means the countdown has started but not finished.
        assertTrue("the countdown shows how much time is left: " + shownDialog.progressBar.getProgress(),
                !shownDialog.progressBar.isIndeterminate() && shownDialog.progressBar.getProgress() > 0 && shownDialog.progressBar.getProgress() < 100);
        // The loop ends when an activity start is queued, or 120 s after the dialog appeared.
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null
                && SystemClock.uptimeMillis() - shown < 120_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The host's frames hold back each tick of the countdown a little: it ends at the city's time, or a bit later.
        long elapsed = SystemClock.uptimeMillis() - shown;
        // Allowed window: from AUTO_LOGOUT_SECONDS × 1000 up to but not including × 1200 ms; for a
        // value of 60 that is 60 000 to 71 999 ms.
        assertTrue("the countdown ends at the city's time, not after " + elapsed + " ms",
                elapsed >= DriverApiStandIn.AUTO_LOGOUT_SECONDS * 1000 && elapsed < DriverApiStandIn.AUTO_LOGOUT_SECONDS * 1200);
        // Start.run returns the activity now on screen, which must be the sign-in screen.
        Activity shownNext = Start.run(map);
        assertTrue(shownNext.getClass().getName(), shownNext instanceof AuthActivityV2);
    }

    private static AutoLogoutBinding dialog() {
        // getShownDialogs can still list dialogs that were shown and later closed, so isShowing
        // skips those.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && StopWorkTest.find(dialog.getWindow().getDecorView(), AutoLogoutBinding.class) != null) {
                // The lookup is repeated here, on the same dialog's decor view, to return the
                // binding it just found.
                return StopWorkTest.find(dialog.getWindow().getDecorView(), AutoLogoutBinding.class);
            }
        }
        // Null while no dialog is up, which is what the polling loop waits on.
        return null;
    }
}
