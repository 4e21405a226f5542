package example;

import com.mparticle.MParticle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.AnalyticsTracker;
import server.DriverApiStandIn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * In a city with analytics settings, the analytics SDK starts (as it is, with the city's placeholder keys) and the
 * app's events go through it: the tracker's listener hears each event once the SDK has taken it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void eventsGoThroughTheAnalyticsSdk() throws Exception {
        server.analytics = true;
        List<String> tracked = new ArrayList<>();
        AnalyticsTracker.getInstance().setEventListener(tracked::add);
        SignInTest.signIn(server, Start.USER, Start.PASSWORD);

        assertNotNull("the analytics SDK runs", MParticle.getInstance());
        assertFalse("the app's events go through it", tracked.isEmpty());
    }
}
