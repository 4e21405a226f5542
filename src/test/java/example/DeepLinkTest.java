package example;

import android.app.Activity;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.DriverApiStandIn;
import via.driver.ui.activity.map.MapActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app opened by a link (the launcher's intent data) in a first-generation city: the link goes through the sign-in
 * and the map screen opens with it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theMapOpensWithTheLinkTheAppWasOpenedBy() throws Exception {
        server.v1City = true;
        Uri link = Uri.parse("https://drivers.example.com/start?plate=" + DriverApiStandIn.V1_PLATES[1]);
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD, link);

        assertTrue(map.getClass().getName(), map instanceof MapActivity);
        assertEquals(link, map.getIntent().getData());
    }
}
