package example;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.AuthInputBinding;
import app.ui.binding.LoginFormBinding8;
import app.ui.binding.LoginFragmentBinding;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.ui.fragment.auth.CreatePasswordFragment;
import via.driver.ui.fragment.auth.TemporaryPasswordFragment;
import via.driver.ui.fragment.auth.UsernameFragment;
import via.driver.v2.map.MapActivityV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * When the sign-in service says that the driver's password is temporary, the driver types it, then sets a new
 * password, which the service keeps, and reaches the map.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPasswordTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void temporaryPasswordIsReplacedAndMapShown() throws Exception {
        // Both are set before openSignIn, since the sign-in flow they shape starts there.
        server.loginMethod = "V3_EMAIL";
        server.temporaryPassword = "temp-4711";
        BadgeSignInTest.deviceOnline();
        Activity auth = SignInTest.openSignIn(server);
        UsernameFragment userScreen = SignInTest.authScreen(auth, UsernameFragment.class);
        assertNotNull("the e-mail screen is shown", userScreen);
        LoginFormBinding8 userForm = (LoginFormBinding8) userScreen.getBinding();
        // The user name is typed, then the main looper is idled so the form reacts to the change
        // before its button is tapped.
        userForm.passwordInput.setText(Start.USER);
        shadowOf(auth.getMainLooper()).idle();
        userForm.primaryButton.performClick();
        auth = Start.run(auth);

        TemporaryPasswordFragment tempScreen = SignInTest.authScreen(auth, TemporaryPasswordFragment.class);
        assertNotNull("the service's temporary password is asked for", tempScreen);
        AuthInputBinding tempForm = (AuthInputBinding) tempScreen.getBinding();
        assertTrue("the temporary password is masked", tempForm.inputField.getTransformationMethod() instanceof PasswordTransformationMethod);
        tempForm.inputField.setText("temp-4711");
        shadowOf(auth.getMainLooper()).idle();
        Start.tap(auth, R.string.s14_btn_continue);
        auth = Start.run(auth);

        CreatePasswordFragment newScreen = SignInTest.authScreen(auth, CreatePasswordFragment.class);
        assertNotNull("a new password is asked for", newScreen);
        LoginFragmentBinding newForm = (LoginFragmentBinding) newScreen.getBinding();
        assertTrue("no timer text shows while no countdown runs", !newForm.titleView.isShown());
        assertTrue("the new password is masked", newForm.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue("its confirmation is masked", newForm.emailInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The Material end icon inside passwordLayout toggles visibility; after one click the
        // field drops its password transformation.
        SettingsTest.seen(newForm.passwordLayout.findViewById(com.google.android.material.R.id.text_input_end_icon)).performClick();
        assertFalse("its end icon shows the new password", newForm.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        newForm.passwordInput.setText("new-9");
        newForm.emailInput.setText("new-9");
        shadowOf(auth.getMainLooper()).idle();
        // "new-9" has 5 characters, below the rule's 8, so the helper text shows the rule and the
        // button stays disabled.
        assertEquals("the service's rule is shown", "Use at least 8 characters", newForm.passwordLayout.getHelperText().toString());
        assertFalse("a password that breaks it can't be sent", newForm.loginButton.isEnabled());
        // "brand-new-9" has 11 characters, which meets the rule; the same text goes into the
        // confirmation field so the two match.
        newForm.passwordInput.setText("brand-new-9");
        newForm.emailInput.setText("brand-new-9");
        shadowOf(auth.getMainLooper()).idle();
        newForm.loginButton.performClick();
        // Start.run returns the activity now in front, which must be the map one.
        Activity shown = Start.run(auth);

        assertTrue(shown.getClass().getName(), shown instanceof MapActivityV2);
        assertEquals("the service keeps the new password", "brand-new-9", server.getPassword());
    }
}
