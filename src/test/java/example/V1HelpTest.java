/*
 * Starts a booked shift in a first-generation city with menu pages on, and signs in to reach the
 * map. It waits for the footer's first button and checks that it reads "Help" and that the second
 * button is hidden. A tap on it must open the web view with the SUPPORT category and the server's
 * support page URL.
 */
package example;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.DriverApiStandIn;
import via.driver.ui.activity.WebViewActivity;
import via.driver.ui.activity.map.MapActivity;

import static example.V1SignInTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** In a first-generation city, on shift, the status bar's Help button (seen in the window) opens the city's support page. */
@RunWith(RobolectricTestRunner.class)
public class V1HelpTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void helpOpensTheSupportPage() throws Exception {
        server.v1City = true;
        server.menuPages = true;
        // The shift is started before sign-in, so the map opens already on shift.
        server.startBookedShift();
        MapActivity map = (MapActivity) SignInTest.signIn(server, Start.USER, Start.PASSWORD);

        TextView help = map.getBinding().footerPanel.firstButton;
        // Waits until the button shows before its text is read.
        runUntil(map, help::isShown);
        assertEquals("the status bar's button has its word", "Help", SettingsTest.seen(help).getText().toString());
        assertFalse("no other button stands beside it", map.getBinding().footerPanel.secondButton.isShown());
        help.performClick();
        // The activity Start.run returns is the one checked to be the web view.
        Activity shown = Start.run(map);
        assertTrue(shown.getClass().getName(), shown instanceof WebViewActivity);
        assertEquals(WebViewActivity.WebViewCategory.SUPPORT, shown.getIntent().getSerializableExtra("WebViewActivity.EXTRA_CATEGORY"));
        assertEquals(server.pageUrl("support"), shown.getIntent().getStringExtra("WebViewActivity.EXTRA_URL_TO_OPEN"));
    }
}
