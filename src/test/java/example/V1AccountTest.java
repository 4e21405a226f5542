package example;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.menu.ui.MenuItemType;
import server.DriverApiStandIn;
import via.driver.ui.activity.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** In a first-generation city the side menu's account item opens the city's driver account page in the web view. */
@RunWith(RobolectricTestRunner.class)
public class V1AccountTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theMenusAccountOpensTheAccountPage() throws Exception {
        // Set before signing in, so every request of the sign-in already sees a first-generation
        // city.
        server.v1City = true;
        Activity shown = RideHistoryTest.pickMenuItem(SignInTest.signIn(server, Start.USER, Start.PASSWORD), MenuItemType.ACCOUNT);

        // The class name is the failure message, so a failure shows what opened instead.
        assertTrue(shown.getClass().getName(), shown instanceof WebViewActivity);
        Intent page = shown.getIntent();
        // The extra keys are literal strings here, so they must stay equal to the keys
        // WebViewActivity stores.
        assertEquals(WebViewActivity.WebViewCategory.ACCOUNT, page.getSerializableExtra("WebViewActivity.EXTRA_CATEGORY"));
        assertEquals(server.pageUrl("account"), page.getStringExtra("WebViewActivity.EXTRA_URL_TO_OPEN"));
    }
}
