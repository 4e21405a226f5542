package example;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.menu.ui.MenuItemType;
import app.ui.binding.MainBinding;
import app.ui.binding.WebViewBinding;
import server.DriverApiStandIn;
import via.driver.v2.map.MapV2Fragment;
import via.driver.v2.webview.ViaWebViewFragment;

import static example.EndShiftTest.menuRow;
import static example.EndShiftTest.runUntil;
import static example.RentalTest.screen;
import static example.RequestBreakTest.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The side menu's web pages: in a city that has them, the city's custom item, set to open in the browser,
 * opens its page in the device's browser; the driver picks "Ride preferences" in the map
 * screen's menu, and the app's web view opens the city's driver account page at its ride preferences,
 * for this driver, city and tenant.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuWebPageTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void ridePreferencesOpenTheAccountPageAtItsRidePreferences() throws Exception {
        server.menuPages = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        BadgeSignInTest.deviceOnline();
        shadowOf(Looper.getMainLooper()).idle();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browse";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(server.pageUrl("custom"))), browser);

        map = pick(map, MenuItemType.CUSTOM_MENU_ITEM_ONE);
        assertTrue("the custom item's page opens in the browser", Start.opened.stream().anyMatch(intent ->
                Intent.ACTION_VIEW.equals(intent.getAction()) && server.pageUrl("custom").equals(String.valueOf(intent.getData()))));

        map = pick(map, MenuItemType.RIDE_PREFERENCES);

        ViaWebViewFragment page = screen(map, ViaWebViewFragment.class);
        assertNotNull("the web page screen is shown", page);
        // The page's screen fills the window (this host's web view measures no page of its own).
        SettingsTest.seen(page.requireView());
        Uri opened = Uri.parse(shadowOf(((WebViewBinding) page.getBinding()).webView).getLastLoadedUrl());
        assertEquals(server.pageUrl("account"), opened.buildUpon().clearQuery().build().toString());
        assertEquals("ridepreferences", opened.getQueryParameter("deeplink"));
        assertEquals(DriverApiStandIn.CITY_ID, opened.getQueryParameter("city_id"));
        assertEquals(DriverApiStandIn.TENANT_ID, opened.getQueryParameter("tenant_id"));
        assertEquals("the driver's id from the profile", String.valueOf(Math.abs((long) Start.USER.hashCode())), opened.getQueryParameter("driver_id"));
    }

    /** Opens the map screen's side menu and picks the item; the item's screen opens once the menu has closed. */
    static Activity pick(Activity map, MenuItemType item) throws Exception {
        MapV2Fragment mapScreen = screen(map, MapV2Fragment.class);
        map = runUntil(map, () -> menuRow(mapScreen, item) != null);
        DrawerLayout drawer = ((MainBinding) mapScreen.getBinding()).drawerLayout;
        ((MainBinding) mapScreen.getBinding()).speedPanel.closeButton.performClick();
        map = frames(map, drawer);
        assertNotNull("the menu shows " + item, menuRow(mapScreen, item));
        menuRow(mapScreen, item).performClick();
        return frames(map, drawer);
    }
}
