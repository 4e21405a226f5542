package example;

import android.app.Activity;
import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.DriverApiStandIn;
import via.driver.R;
import via.driver.ui.activity.LaunchActivity;
import via.driver.ui.fragment.auth.UserPasswordFragment;
import via.driver.v2.auth.AuthActivityV2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The launcher comes up and, once the driver lets it find the city, leads to the sign-in screen, which shows the
 * city's login method (e-mail and password) with no error.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void launcherLeadsToSignIn() throws Exception {
        Activity launch = Start.launch(server);
        assertTrue(launch instanceof LaunchActivity);

        Activity shown = Start.run(Start.tap(launch, R.string.enableLocationButton));

        assertTrue(shown.getClass().getName(), shown instanceof AuthActivityV2);
        assertNotNull("the e-mail and password form is shown", SignInTest.authScreen(shown, UserPasswordFragment.class));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("no dialog greets the driver", dialog.isShowing());
        }
    }
}
