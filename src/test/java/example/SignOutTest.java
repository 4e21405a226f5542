package example;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.menu.ui.MenuItemType;
import server.DriverApiStandIn;
import via.driver.ui.fragment.auth.AuthState;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.InitialAuthFragment;
import via.driver.v2.auth.AuthActivityV2;
import via.driver.v2.map.MapV2Fragment;

import static org.junit.Assert.assertEquals;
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
        map = EndShiftTest.openMenu(screen, map);
        EndShiftTest.menuRow(screen, MenuItemType.LOGOUT).performClick();
        map = Start.run(map);
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the sign-out confirmation is shown", confirmation.isShowing());
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity shown = Start.run(map);

        assertEquals(new AuthState.NotSignedIn(true), AuthenticationManager.Companion.getInstance().getAuthState().getValue());
        assertTrue("the map screen is closed", map.isFinishing());
        assertTrue(shown.getClass().getName(), shown instanceof AuthActivityV2);
        boolean signInShown = false;
        for (Fragment host : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            for (Fragment authScreen : host.getChildFragmentManager().getFragments()) {
                signInShown |= authScreen instanceof InitialAuthFragment && authScreen.isResumed();
            }
        }
        assertTrue("the sign-in screen is shown", signInShown);
    }
}
