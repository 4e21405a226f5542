package example;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.AnalyticsTracker;
import server.DriverApiStandIn;
import via.driver.analytics.event.AppCrash;

import static org.junit.Assert.assertTrue;

/**
 * A crash is saved by the app's handler as it happens, and reported to analytics by the next start (its analytics
 * set-up, which this test runs again as the next process would).
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void crashIsReportedAtTheNextStart() throws Exception {
        server.analytics = true;
        SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash for the report");
        });
        crashing.start();
        crashing.join();

        List<String> tracked = new ArrayList<>();
        AnalyticsTracker.getInstance().setEventListener(tracked::add);
        AnalyticsTracker.getInstance().init();
        String crashEvent = new AppCrash("crash for the report", IllegalStateException.class.getName(), "").getEventName();
        assertTrue("the next start reports the crash: " + tracked, tracked.contains(crashEvent));
    }
}
