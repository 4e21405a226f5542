package example;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.DriverApiStandIn;
import via.driver.R;
import via.driver.ui.activity.LaunchActivity;
import via.driver.v2.auth.AuthActivityV2;

import static org.junit.Assert.assertTrue;

/** The launcher comes up and, once the driver lets it find the city, leads to the sign-in screen. */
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
    }
}
