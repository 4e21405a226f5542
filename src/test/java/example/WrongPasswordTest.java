package example;

import android.app.Activity;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.DriverApiStandIn;
import via.driver.model.error.ErrorType;
import via.driver.v2.auth.AuthActivityV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A wrong password keeps the driver on the sign-in screen and shows the error the app gives for it. */
@RunWith(RobolectricTestRunner.class)
public class WrongPasswordTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void wrongPasswordShowsTheError() throws Exception {
        // The "not-" prefix makes the password differ from Start.PASSWORD whatever that value is.
        Activity shown = SignInTest.signIn(server, Start.USER, "not-" + Start.PASSWORD);

        // The class name is the failure message, so a failing run shows which screen appeared
        // instead.
        assertTrue(shown.getClass().getName(), shown instanceof AuthActivityV2);
        // The cast expects the newest dialog to be a MaterialDialog; any other kind fails the test
        // with a ClassCastException.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The expected text comes from the error type itself, so a change to that message's
        // wording does not break the test.
        assertEquals(ErrorType.InvalidCredentialsError.getMessage(), dialog.getContentView().getText().toString());
    }
}
