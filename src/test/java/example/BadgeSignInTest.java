package example;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.ui.binding.AuthButtonsBinding;
import app.ui.binding.AuthFormBindingBase;
import app.ui.binding.LoginFormBinding2;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.ui.fragment.auth.BarcodeInputFragment;
import via.driver.ui.fragment.auth.BarcodeScanFragment;
import via.driver.ui.fragment.auth.CodeInputFragment;
import via.driver.v2.map.MapActivityV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

        // First a badge that names no driver: the service's answer is shown, then the driver types the right one.
        typeBadge(auth, "DRV-0000");
        failureShown(Start.run(auth));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        typeBadge(auth, server.badge);
        auth = Start.run(auth);

        typeSmsCode(server, auth);
    }

    /** The badge typing screen: the driver types the code into the labelled field and sends it. */
    private static void typeBadge(Activity auth, String badge) {
        BarcodeInputFragment badgeScreen = SignInTest.authScreen(auth, BarcodeInputFragment.class);
        assertNotNull("the badge code can be typed", badgeScreen);
        LoginFormBinding2 form = (LoginFormBinding2) badgeScreen.getBinding();
        assertEquals("Badge code", form.emailLayout.getHint().toString());
        form.passwordInput.setText(badge);
        shadowOf(auth.getMainLooper()).idle();
        assertTrue("the badge code can be sent", form.submitButton.isEnabled());
        Start.tap(auth, R.string.phone_login_send_code);
    }

    /**
     * A failed sign-in: its dialog tells that the service knows no such driver, and the snackbar under it doesn't
     * tell the driver to be signed in.
     */
    static void failureShown(Activity auth) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue("the error is shown", dialog.isShowing());
        assertTrue(dialog.getContentView().getText().toString(), dialog.getContentView().getText().toString().startsWith("No driver was found."));
        // The snackbar may have timed out already where the answer took long; one that is gone tells nothing.
        TextView snackbar = auth.findViewById(com.google.android.material.R.id.snackbar_text);
        assertFalse("the snackbar doesn't tell the driver to be signed in", snackbar != null && snackbar.getText().toString().contains("Signed in"));
    }

    /** The code screen asks for the code that the sign-in service sent by SMS; typing it reaches the map, which it returns. */
    static Activity typeSmsCode(DriverApiStandIn server, Activity auth) throws Exception {
        CodeInputFragment codeScreen = SignInTest.authScreen(auth, CodeInputFragment.class);
        assertNotNull("the code sent by SMS is asked for", codeScreen);
        assertNotNull("a code was sent by SMS", server.getSmsCode());
        AuthFormBindingBase code = codeScreen.getBinding();
        assertEquals("the six digit boxes stand in one row", code.input1.getTop(), code.input6.getTop());
        assertTrue("from start to end", code.input1.getLeft() < code.input6.getLeft());
        code.codeInput.setText(server.getSmsCode().substring(0, 2));
        shadowOf(auth.getMainLooper()).idle();
        assertEquals("each box shows its digit", server.getSmsCode().substring(1, 2), code.input2.getText().toString());
        assertEquals("the field that takes the code shows no text of its own", 0, code.codeInput.getCurrentTextColor());
        code.codeInput.setText(server.getSmsCode());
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
