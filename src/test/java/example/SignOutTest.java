/*
 * Checks signing out from the map screen's side menu while off shift. After sign-in, the menu is
 * opened and its logout row is tapped, then the positive button of the confirmation dialog. Each
 * tap goes through SettingsTest.seen, so it fails unless the view is fully inside its window, and
 * Start.run then follows any activity the app starts. At the end the session state, the finished
 * map activity and the resumed sign-in form are checked.
 */
package example;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.menu.ui.MenuItemType;
import server.DriverApiStandIn;
import via.driver.ui.fragment.auth.AuthState;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.UserPasswordFragment;
import via.driver.v2.auth.AuthActivityV2;
import via.driver.v2.map.MapV2Fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Off shift, the driver signs out from the map screen's menu and confirms: the session ends and the sign-in screen comes back. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void signingOutFromTheMenuReturnsToSignIn() throws Exception {
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        MapV2Fragment screen = EndShiftTest.mapScreen(map);
        // openMenu hands back the activity, kept in map for the steps below.
        map = EndShiftTest.openMenu(screen, map);
        SettingsTest.seen(EndShiftTest.menuRow(screen, MenuItemType.LOGOUT)).performClick();
        map = Start.run(map);
        // The latest dialog has to be an AlertDialog here, or the cast throws before any assert
        // runs.
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the sign-out confirmation is shown", confirmation.isShowing());
        SettingsTest.seen(confirmation.getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        // Start.run returns the activity started last, which differs from map if sign-out opened a
        // new one.
        Activity shown = Start.run(map);

        assertTrue(AuthenticationManager.Companion.getInstance().getAuthState().getValue() instanceof AuthState.NotSignedIn);
        assertTrue("the map screen is closed", map.isFinishing());
        assertTrue(shown.getClass().getName(), shown instanceof AuthActivityV2);
        // authScreen gives null unless the form is resumed, so this also checks that it is the
        // screen on top.
        assertNotNull("the sign-in form is shown", SignInTest.authScreen(shown, UserPasswordFragment.class));
    }
}
