package example;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.ui.binding.AuthButtonsBinding;
import app.ui.binding.LoginFormBinding2;
import server.DriverApiStandIn;
import via.driver.ui.fragment.auth.BarcodeInputFragment;
import via.driver.ui.fragment.auth.BarcodeScanFragment;
import via.driver.ui.fragment.auth.CodeInputFragment;
import via.driver.v2.map.MapActivityV2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a city that signs drivers in by badge, typing the badge code (instead of scanning it) and the code that the
 * sign-in service sends to the badge owner's phone reach the map.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeSignInTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void typedBadgeAndSmsCodeReachMap() throws Exception {
        server.loginMethod = "SCAN_AND_CHOOSE";
        deviceOnline();
        Activity auth = SignInTest.openSignIn(server);
        BarcodeScanFragment scanScreen = SignInTest.authScreen(auth, BarcodeScanFragment.class);
        assertNotNull("the badge scan screen is shown", scanScreen);
        ((AuthButtonsBinding) scanScreen.getBinding()).primaryButton.performClick();
        auth = Start.run(auth);

        BarcodeInputFragment badgeScreen = SignInTest.authScreen(auth, BarcodeInputFragment.class);
        assertNotNull("the badge code can be typed", badgeScreen);
        LoginFormBinding2 form = (LoginFormBinding2) badgeScreen.getBinding();
        form.passwordInput.setText(server.badge);
        shadowOf(auth.getMainLooper()).idle();
        assertTrue("the badge code can be sent", form.submitButton.isEnabled());
        form.submitButton.performClick();
        auth = Start.run(auth);

        typeSmsCode(server, auth);
    }

    /** The code screen asks for the code that the sign-in service sent by SMS; typing it reaches the map, which it returns. */
    static Activity typeSmsCode(DriverApiStandIn server, Activity auth) throws Exception {
        CodeInputFragment codeScreen = SignInTest.authScreen(auth, CodeInputFragment.class);
        assertNotNull("the code sent by SMS is asked for", codeScreen);
        assertNotNull("a code was sent by SMS", server.getSmsCode());
        codeScreen.getBinding().codeInput.setText(server.getSmsCode());
        Activity shown = Start.run(auth);

        assertTrue(shown.getClass().getName(), shown instanceof MapActivityV2);
        return shown;
    }

    /**
     * The device's network: it has internet, and the system tells the network callbacks of the app (registered as the
     * app started, when Robolectric's network had no internet capability) that it is available.
     */
    static void deviceOnline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(network, capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
    }
}
