package example;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.binding.LoginFormBinding;
import server.DriverApiStandIn;
import via.driver.ui.fragment.auth.PhoneInputFragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a city that signs drivers in by phone, the driver types the phone number, then the code that the sign-in service
 * sends to that phone by SMS, and reaches the map.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void phoneNumberAndSmsCodeReachMap() throws Exception {
        server.loginMethod = "V3_PHONE";
        BadgeSignInTest.deviceOnline();
        Activity auth = SignInTest.openSignIn(server);
        // First a number that is no driver's: the service's answer is shown, and the driver closes it.
        BadgeSignInTest.failureShown(typePhone(auth, "5550199"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        BadgeSignInTest.typeSmsCode(server, typePhone(auth, "5550100"));
    }

    /** Signs in with the phone number and the code sent by SMS. Returns the map screen. */
    static Activity signIn(DriverApiStandIn server) throws Exception {
        BadgeSignInTest.deviceOnline();
        return BadgeSignInTest.typeSmsCode(server, typePhone(SignInTest.openSignIn(server), "5550100"));
    }

    /** The phone number screen: the driver types the number and sends it. Returns the activity shown then. */
    private static Activity typePhone(Activity auth, String number) throws Exception {
        PhoneInputFragment phoneScreen = SignInTest.authScreen(auth, PhoneInputFragment.class);
        assertNotNull("the phone number screen is shown", phoneScreen);
        LoginFormBinding form = (LoginFormBinding) phoneScreen.getBinding();
        form.passwordInput.setText(number);
        shadowOf(auth.getMainLooper()).idle();
        assertTrue("the phone number can be sent", form.submitButton.isEnabled());
        form.submitButton.performClick();
        return Start.run(auth);
    }
}
