package example;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.ui.binding.AuthFormBinding;
import app.ui.binding.MainBinding;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.ui.fragment.auth.UserPasswordFragment;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.map.MapV2Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in with the user's e-mail and password reaches the map screen and its map. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void signInReachesMap() throws Exception {
        Activity shown = signIn(server, Start.USER, Start.PASSWORD);

        assertTrue(shown.getClass().getName(), shown instanceof MapActivityV2);
        boolean mapShown = false;
        for (Fragment host : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            for (Fragment screen : host.getChildFragmentManager().getFragments()) {
                mapShown |= screen instanceof MapV2Fragment && screen.isResumed();
            }
        }
        assertTrue("the pre-map screen leads on to the map screen", mapShown);
        // The driver's profile, asked for after the sign-in, names the driver in the side menu
        // (the stand-in's display name for driver@example.com).
        MapV2Fragment map = EndShiftTest.mapScreen(shown);
        ((MainBinding) map.getBinding()).speedPanel.closeButton.performClick();
        RequestBreakTest.frames(shown, ((MainBinding) map.getBinding()).drawerLayout);
        ArrayList<View> named = new ArrayList<>();
        map.getBinding().getRoot().findViewsWithText(named, "driver Driver", View.FIND_VIEWS_WITH_TEXT);
        assertFalse("the side menu names the driver", named.isEmpty());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("no error dialog is left showing", dialog.isShowing());
        }
    }

    /**
     * From the launcher to the sign-in form: the city is found by location and the sign-in screen
     * leads to the city's login method, where the e-mail and password are typed and sent. Returns
     * the activity shown then.
     */
    static Activity signIn(DriverApiStandIn server, String user, String password) throws Exception {
        return signIn(server, user, password, null);
    }

    /** As signIn(server, user, password), with the launcher opened by the given link (or by its icon if null). */
    static Activity signIn(DriverApiStandIn server, String user, String password, android.net.Uri link) throws Exception {
        Activity auth = openSignIn(server, link);
        AuthFormBinding form = null;
        for (Fragment host : ((FragmentActivity) auth).getSupportFragmentManager().getFragments()) {
            for (Fragment screen : host.getChildFragmentManager().getFragments()) {
                if (screen instanceof UserPasswordFragment) {
                    form = (AuthFormBinding) ((UserPasswordFragment) screen).getBinding();
                }
            }
        }
        assertTrue("the e-mail and password form is shown", form != null);
        form.emailInput.setText(user);
        form.passwordInput.setText(password);
        shadowOf(auth.getMainLooper()).idle();
        // Each field is labelled (its text-input layout), and only the password is masked.
        assertEquals("E-mail", form.confirmLayout.getHint().toString());
        assertEquals("Password", form.confirmInput.getHint().toString());
        assertTrue("the password is masked", form.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse("the e-mail shows as typed", form.emailInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue("the form can be sent", form.submitButton.isEnabled());
        return Start.run(Start.tap(auth, R.string.login_title));
    }

    /**
     * From the launcher to the sign-in screen of the city's login method: the city is found by location and the
     * sign-in screen leads to the method's first screen. Returns the sign-in activity.
     */
    static Activity openSignIn(DriverApiStandIn server) throws Exception {
        return openSignIn(server, null);
    }

    static Activity openSignIn(DriverApiStandIn server, android.net.Uri link) throws Exception {
        return Start.run(Start.tap(Start.launch(server, link), R.string.enableLocationButton));
    }

    /** The sign-in screen shown in the sign-in activity's navigation host, or null while another one is shown. */
    static <T extends Fragment> T authScreen(Activity auth, Class<T> type) {
        for (Fragment host : ((FragmentActivity) auth).getSupportFragmentManager().getFragments()) {
            for (Fragment screen : host.getChildFragmentManager().getFragments()) {
                if (type.isInstance(screen) && screen.isResumed()) {
                    return type.cast(screen);
                }
            }
        }
        return null;
    }
}
