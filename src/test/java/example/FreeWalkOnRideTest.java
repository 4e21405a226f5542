/*
 * Sets the add-rider flow to WALK_ON_BOOKING, opens a stop, and taps the stop sheet's fourth
 * button to show WalkOnWebViewFragment. The test then plays the web page's part by calling the
 * JavaScript interface registered as "AndroidBookRideInterface" directly. After the booking JSON
 * is delivered, PaymentConfirmationFragment is expected under its class-name tag and resumed.
 */
package example;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.StopScanButtonsBinding;
import server.DriverApiStandIn;
import via.driver.v2.stops.payment.PaymentConfirmationFragment;
import via.driver.v2.tasks.WalkOnWebViewFragment;

import static example.EndShiftTest.shownBinding;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a city that books walk-on riders on its web page, the page books a rider whose ride costs nothing
 * (its price reads "Free"): the page closes and the driver is asked to confirm the ride's payment.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeWalkOnRideTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void aFreeWalkOnRideGoesOnToItsPayment() throws Exception {
        server.addRiderFlow = "WALK_ON_BOOKING";
        Activity map = TaskInfoTest.openStop(server);
        shownBinding(StopScanButtonsBinding.class).fourthButton.performClick();
        Start.run(map);
        FragmentManager manager = ((FragmentActivity) map).getSupportFragmentManager();
        // WalkOnRiderTest.webView finds the WebView inside the fragment's view, and the shadow
        // WebView returns the object added under that interface name.
        Object bridge = shadowOf(WalkOnRiderTest.webView(manager.findFragmentByTag(WalkOnWebViewFragment.class.getName()).requireView()))
                .getJavascriptInterface("AndroidBookRideInterface");
        // Reflection calls walkOnBooked(String) as page JavaScript would. The JSON carries one
        // cash method, a booking uuid, a destination, a rider, and a rideCost of 0 shown as
        // "Free".
        bridge.getClass().getMethod("walkOnBooked", String.class).invoke(bridge, "{\"availablePaymentMethods\":[{\"paymentMethodType\":0,"
                + "\"paymentMethodName\":\"Cash\",\"payOnBoard\":true}],\"booking\":{\"uuid\":\"walk-1\"},\"destination\":{\"address\":\"Depot\"},"
                + "\"riderData\":{\"firstName\":\"Dana\"},\"validation\":{\"proposal\":{\"rideInfo\":{\"rideCost\":0,\"rideCostStr\":\"Free\"}}}}");
        // Lets the app act on the booking, closing the page and moving on to payment.
        Start.run(map);

        Fragment payment = manager.findFragmentByTag(PaymentConfirmationFragment.class.getName());
        // The fragment must be resumed and not merely added, so that the payment step is the one
        // in front.
        assertTrue("the booked ride's payment is asked for", payment != null && payment.isResumed());
    }
}
