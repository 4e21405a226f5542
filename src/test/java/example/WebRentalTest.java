package example;

import android.app.Activity;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import app.menu.ui.MenuItemType;
import app.ui.binding.WebViewBinding;
import server.DriverApiStandIn;
import via.driver.v2.legacyrental.RentalWebViewFragment;

import static example.RentalTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rental provider's web page from the side menu, in a city without the day plan: the menu's rental row opens
 * the city's rental page in the app's web view, filling the screen under its top bar with a close button, and the
 * page's unlock command (sent through the page's AndroidInterface bridge, as its script does) unlocks the rented car
 * on the rental server and is reported back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebRentalTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theRentalPageUnlocksTheCarThroughTheRentalServer() throws Exception {
        server.webRental = true;
        server.startBookedShift();
        server.startRental("STAND-1");
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        BadgeSignInTest.deviceOnline();
        shadowOf(Looper.getMainLooper()).idle();

        map = MenuWebPageTest.pick(map, MenuItemType.RENTAL);

        RentalWebViewFragment page = screen(map, RentalWebViewFragment.class);
        assertNotNull("the rental page is shown", page);
        Toolbar bar = SettingsTest.seen(((WebViewBinding) page.getBinding()).toolbar);
        assertEquals("its top bar closes it", "Close", String.valueOf(bar.getNavigationContentDescription()));
        SettingsTest.seen(page.requireView());
        ShadowWebView webView = shadowOf(((WebViewBinding) page.getBinding()).webView);
        assertEquals(server.pageUrl("rental"), webView.getLastLoadedUrl().replaceAll("\\?.*", ""));

        Object bridge = webView.getJavascriptInterface("AndroidInterface");
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, "unlock");
        EndShiftTest.runUntil(map, () -> "onActionSuccess('unlock','success')".equals(webView.getLastEvaluatedJavascript()));

        assertFalse("the car is unlocked", server.isVehicleLocked());
        assertEquals("onActionSuccess('unlock','success')", webView.getLastEvaluatedJavascript());
    }
}
