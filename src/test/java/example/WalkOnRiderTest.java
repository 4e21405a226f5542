/*
 * The test sets the server's add-rider flow to web booking, opens a stop's sheet and taps its
 * fourth button. The fragment that opens is found by its class name used as its tag. webView walks
 * that fragment's views to reach the page, whose last loaded URL Robolectric's shadow reports.
 * That URL is checked without its query against the server's live URL plus "/walk-on". The test
 * then checks the city and latitude parameters and the registered JavaScript interface.
 */
package example;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.StopScanButtonsBinding;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.v2.tasks.WalkOnWebViewFragment;

import static example.EndShiftTest.shownBinding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a city that books walk-on riders on its web page, the driver at a stop taps "add walk-on" in
 * the stop's sheet: the booking page of the city's server opens for this driver and place, with
 * the app's bridge for the booked ride.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkOnRiderTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void walkOnBookingPageOpens() throws Exception {
        server.addRiderFlow = "WALK_ON_BOOKING";
        Activity map = TaskInfoTest.openStop(server);
        StopScanButtonsBinding buttons = shownBinding(StopScanButtonsBinding.class);
        assertNotNull("the stop's sheet has its buttons", buttons);
        assertTrue("the sheet offers to add a walk-on rider", buttons.fourthButton.isShown());
        assertEquals(map.getString(R.string.add_walk_on), buttons.fourthButton.getText().toString());
        buttons.fourthButton.performClick();
        // Lets the fragment transaction commit before the lookup by tag.
        Start.run(map);

        Fragment shown = ((FragmentActivity) map).getSupportFragmentManager().findFragmentByTag(WalkOnWebViewFragment.class.getName());
        assertTrue("the walk-on page is shown", shown instanceof WalkOnWebViewFragment && shown.isResumed());
        WebView page = webView(shown.requireView());
        assertNotNull(page);
        Uri loaded = Uri.parse(shadowOf(page).getLastLoadedUrl());
        // clearQuery drops the parameters so the base address is compared alone; a loaded
        // "/walk-on?city_id=x" compares as "/walk-on".
        assertEquals(server.getLiveUrl() + "/walk-on", loaded.buildUpon().clearQuery().build().toString());
        assertEquals(DriverApiStandIn.CITY_ID, loaded.getQueryParameter("city_id"));
        assertNotNull("the page gets the driver's place", loaded.getQueryParameter("latitude"));
        // Robolectric's shadow returns the object registered under that name with
        // addJavascriptInterface, or null if none was.
        assertNotNull("the page can hand back the booked ride", shadowOf(page).getJavascriptInterface("AndroidBookRideInterface"));
    }

    /**
     * Searches depth-first, visiting children in index order, and returns the first WebView found,
     * or null if the tree holds none.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The instanceof check is part of the loop condition, so a plain View that is not a
        // WebView ends the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
