/*
 * The test signs in for a v1 city and opens the drawer through the map controls' image. It checks
 * that Back closes the drawer without finishing the activity. It then picks LOGOUT from the menu
 * and confirms the question that appears. The final checks cover the server's recorded v1 calls,
 * the AuthenticationManager's state and the form shown by the activity now in front.
 */
package example;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.menu.ui.MenuItemType;
import server.DriverApiStandIn;
import via.driver.ui.activity.AuthActivity;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.auth.AuthState;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.UserPasswordFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * In a first-generation city Back with the map's side menu open closes the menu; the driver signs out from the menu
 * and confirms: the server gets the logout,
 * the session ends and the sign-in form comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class V1SignOutTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void signingOutFromTheMenuReturnsToSignIn() throws Exception {
        server.v1City = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        // Back with the menu open closes the menu and stays on the map.
        DrawerLayout drawer = ((MapActivity) map).getBinding().drawerLayout;
        ((MapActivity) map).getBinding().mapControls.imageView.performClick();
        // frames lets the drawer's animation run, so isDrawerOpen is read after it settles.
        RequestBreakTest.frames(map, drawer);
        assertTrue("the menu opens", drawer.isDrawerOpen(GravityCompat.START));
        map.onBackPressed();
        RequestBreakTest.frames(map, drawer);
        assertFalse("Back closes the menu", drawer.isDrawerOpen(GravityCompat.START));
        assertFalse("and stays on the map", map.isFinishing());

        // Kept so the sign-out question can be told apart from any earlier dialog by reference.
        Dialog before = ShadowDialog.getLatestDialog();
        // pickMenuItem returns the activity to use afterwards, so map is reassigned.
        map = RideHistoryTest.pickMenuItem(map, MenuItemType.LOGOUT);

        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue("the sign-out question is shown", question != before && question.isShowing());
        View yes = question.findViewById(android.R.id.button1);
        assertTrue("its confirm button shows and is enabled", yes.isShown() && yes.isEnabled());
        yes.performClick();
        // Start.run returns the activity in front once the click's work has run; map still refers
        // to the map screen, so its isFinishing can be checked.
        Activity shown = Start.run(map);

        assertTrue("the server gets the logout", server.getV1Calls().contains("account/driver/logout"));
        // NotSignedIn shows that the session ended in the app, apart from the server having
        // received the logout call.
        assertTrue(AuthenticationManager.Companion.getInstance().getAuthState().getValue() instanceof AuthState.NotSignedIn);
        assertTrue("the map screen is closed", map.isFinishing());
        assertTrue(shown.getClass().getName(), shown instanceof AuthActivity);
        assertNotNull("the sign-in form is shown", SignInTest.authScreen(shown, UserPasswordFragment.class));
    }
}
