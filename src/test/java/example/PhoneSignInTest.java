package example;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        signIn(server);
    }

    /** Signs in with the phone number and the code sent by SMS. Returns the map screen. */
    static Activity signIn(DriverApiStandIn server) throws Exception {
        BadgeSignInTest.deviceOnline();
        Activity auth = SignInTest.openSignIn(server);
        PhoneInputFragment phoneScreen = SignInTest.authScreen(auth, PhoneInputFragment.class);
        assertNotNull("the phone number screen is shown", phoneScreen);
        LoginFormBinding form = (LoginFormBinding) phoneScreen.getBinding();
        form.passwordInput.setText("5550100");
        shadowOf(auth.getMainLooper()).idle();
        assertTrue("the phone number can be sent", form.submitButton.isEnabled());
        form.submitButton.performClick();
        auth = Start.run(auth);

        return BadgeSignInTest.typeSmsCode(server, auth);
    }
}
