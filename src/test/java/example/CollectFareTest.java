package example;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.binding.WaitForPaymentBinding;
import server.DriverApiStandIn;
import server.FareValidatorStandIn;
import via.driver.R;

import static example.EndShiftTest.runUntil;
import static example.EndShiftTest.shownBinding;
import static example.PickupDropOffTest.sheetButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * In a city that collects fares on its vehicles' validator, the driver taps the pickup of a rider who pays by fare
 * card: the validator is asked for the ride's fare, the rider's card pays it, the screen shows the payment done and
 * the pickup reaches the server with the rider's method.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectFareTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);
    private final FareValidatorStandIn validator = new FareValidatorStandIn();

    @After
    public void stopServers() throws Exception {
        server.stop();
        validator.stop();
    }

    @Test
    public void collectFareOnValidator() throws Exception {
        Activity map = openFare(server, validator);
        validator.presentCard(10);
        WaitForPaymentBinding payment = shownBinding(WaitForPaymentBinding.class);
        assertNotNull("the payment screen is shown", payment);
        map = runUntil(map, () -> !validator.getPaymentRequests().isEmpty());
        JsonObject request = validator.getPaymentRequests().get(0);
        assertEquals(DriverApiStandIn.FARE, request.get("price").getAsDouble(), 0.001);
        assertEquals(DriverApiStandIn.FARE_PRODUCT, request.get("productCode").getAsString());
        assertTrue(request.get("uniqueID").getAsString().startsWith("task-1::"));

        String done = map.getString(R.string.task_success);
        map = runUntil(map, () -> shows(payment, done));
        assertTrue("the payment shows as done", shows(payment, done));
        runUntil(map, () -> server.getTasksDone().contains("task-1"));
        assertTrue("the pickup reaches the server", server.getTasksDone().contains("task-1"));
        assertEquals("with the rider's method", Integer.valueOf(3), server.getPaymentMethod("task-1"));
    }

    /**
     * Whether the payment screen shows the given status: its status row is visible with that text (once paid, the
     * screen closes by itself soon after).
     */
    static boolean shows(WaitForPaymentBinding payment, String text) {
        return payment.primaryButton.getRoot().getVisibility() == View.VISIBLE && text.contentEquals(status(payment).getText());
    }

    /** The payment status line of the payment screen. */
    static android.widget.TextView status(WaitForPaymentBinding payment) {
        return payment.primaryButton.messageView;
    }

    /**
     * Starts the validator, points the debug settings' validator endpoint at it, arrives at the pickup of a rider who
     * pays on the validator and taps the pickup. Returns the map screen, with the payment screen up.
     */
    static Activity openFare(DriverApiStandIn server, FareValidatorStandIn validator) throws Exception {
        server.fareValidator = true;
        String endpoint = validator.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("via.driver", 0).edit()
                .putString(RuntimeEnvironment.getApplication().getString(R.string.debug_settings_key_validator_endpoint), endpoint).commit();
        Activity map = TaskInfoTest.openStop(server);
        map = runUntil(map, () -> sheetButton(R.string.pickupActionName) != null && sheetButton(R.string.pickupActionName).isEnabled());
        View pickup = sheetButton(R.string.pickupActionName);
        Start.dragUp(pickup);
        assertTrue("the pickup can be tapped", Start.inWindow(pickup) && pickup.isEnabled());
        pickup.performClick();
        return Start.run(map);
    }
}
