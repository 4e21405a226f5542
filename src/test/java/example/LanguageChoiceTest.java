/*
 * Opens settings after sign-in, taps the current language row, checks the sheet's title, then
 * picks Spanish and confirms it in the alert dialog. The main looper is then run under a temporary
 * security manager that turns System.exit into a ProcessEnd exception, so the test sees the
 * process end instead of the JVM stopping. The stored locale is read back afterwards through
 * LocaleUtils.
 */
package example;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.ArrayList;

import app.common.LocaleUtils;
import server.DriverApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the settings screen the driver picks another of the city's languages and confirms it: the
 * app stores it and ends its process, to start again in it.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void choosingALanguageStoresItAndRestarts() throws Exception {
        Activity map = SettingsTest.openSettings(SignInTest.signIn(server, Start.USER, Start.PASSWORD));

        // The row showing the current language opens the languages' sheet; frames runs the screen
        // until it is drawn.
        SettingsTest.tapRow(map, "English (United States)");
        SettingsTest.frames(map);
        ArrayList<View> title = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(title, "Language", View.FIND_VIEWS_WITH_TEXT);
        assertFalse("the languages' sheet is titled Language", title.isEmpty());
        SettingsTest.tapRow(map, "Español");
        SettingsTest.frames(map);
        // The dialog shown after picking a language is the confirmation; the cast assumes it is an
        // AlertDialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the change of language is asked to be confirmed", confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming only schedules the exit, so endsProcess has to run the looper to reach it.
        boolean ended = endsProcess(map);

        assertTrue("the app ends its process to start again in the new language", ended);
        assertEquals("es", LocaleUtils.currentLocale().getLanguage());
    }

    /** Runs the main looper while the app may end its process; true if it tried to. */
    private static boolean endsProcess(Activity activity) {
        // Kept so that the finally block can put it back; otherwise later tests in the same JVM
        // would run under this manager.
        SecurityManager before = System.getSecurityManager();
        // Both permission checks are empty, so everything the app and the runner do is allowed
        // except exiting.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkPermission(Permission permission, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit before the JVM ends.
                throw new ProcessEnd();
            }
        });
        try {
            // Runs the queued main-looper tasks; returning normally means no exit was attempted.
            shadowOf(Looper.getMainLooper()).idle();
            return false;
        } catch (RuntimeException failure) {
            // Walks the cause chain because the ProcessEnd may arrive wrapped by the looper; any
            // other failure is rethrown unchanged.
            for (Throwable cause = failure; cause != null; cause = cause.getCause()) {
                if (cause instanceof ProcessEnd) {
                    return true;
                }
            }
            throw failure;
        } finally {
            System.setSecurityManager(before);
        }
    }

    /**
     * A private type, so only exits raised through this manager count, not other
     * SecurityExceptions.
     */
    private static final class ProcessEnd extends SecurityException {
    }
}
