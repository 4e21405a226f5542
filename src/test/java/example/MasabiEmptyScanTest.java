package example;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.WaitForPaymentBinding;
import server.DriverApiStandIn;
import server.FareValidatorStandIn;
import via.driver.R;

import static example.CollectFareTest.status;
import static example.EndShiftTest.runUntil;
import static example.EndShiftTest.shownBinding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * As in MasabiFareTest, but the fare-block validator answers the presented card with an empty body: the payment screen
 * shows the failure instead of waiting on, and the rider is not picked up.
 */
@RunWith(RobolectricTestRunner.class)
public class MasabiEmptyScanTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);
    private final FareValidatorStandIn validator = new FareValidatorStandIn();

    @After
    public void stopServers() throws Exception {
        server.stop();
        validator.stop();
    }

    @Test
    public void anEmptyScanAnswerShowsTheFailure() throws Exception {
        // Both flags are set before openFare, since the flow they shape starts there.
        server.validatorType = "MASABI_VALIDATOR";
        validator.emptyScan = true;
        Activity map = CollectFareTest.openFare(server, validator);
        validator.presentCard(10);
        WaitForPaymentBinding payment = shownBinding(WaitForPaymentBinding.class);
        assertNotNull("the payment screen is shown", payment);
        String failed = map.getString(R.string.connection_error);
        // Both the text and the visibility must hold, since the text alone could sit on a view
        // that is not yet shown.
        map = runUntil(map, () -> failed.contentEquals(status(payment).getText()) && status(payment).isShown());
        assertEquals("the payment shows as failed", failed, status(payment).getText().toString());
        // task-1 is the pickup; its absence from the done tasks shows that the failed scan stopped
        // the flow.
        assertFalse("the rider is not picked up", server.getTasksDone().contains("task-1"));
    }
}
