package example;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.ui.binding.WaitForPaymentBinding;
import server.DriverApiStandIn;
import server.FareValidatorStandIn;
import via.driver.R;

import static example.CollectFareTest.shows;
import static example.EndShiftTest.runUntil;
import static example.EndShiftTest.shownBinding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * In a city whose vehicles carry the fare-block validator, the ride's fare is selected on the validator as its fare
 * blocks, the rider's card is scanned against them, and the rider is picked up once the scan is valid.
 */
@RunWith(RobolectricTestRunner.class)
public class MasabiFareTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);
    private final FareValidatorStandIn validator = new FareValidatorStandIn();

    @After
    public void stopServers() throws Exception {
        server.stop();
        validator.stop();
    }

    @Test
    public void fareBlocksScanned() throws Exception {
        server.validatorType = "MASABI_VALIDATOR";
        Activity map = CollectFareTest.openFare(server, validator);
        validator.presentCard(10);
        WaitForPaymentBinding payment = shownBinding(WaitForPaymentBinding.class);
        assertNotNull("the payment screen is shown", payment);
        // The test first waits for any selection, so the equality check below compares a settled
        // list and not an empty one.
        map = runUntil(map, () -> !validator.getFareBlockSelections().isEmpty());
        // The expected shape is one selection call holding the single block id "2"; a second call
        // or an extra block fails the check.
        assertEquals("the one rider's fare is the 3.00 block", Collections.singletonList(Collections.singletonList("2")),
                validator.getFareBlockSelections());
        String done = map.getString(R.string.task_success);
        map = runUntil(map, () -> shows(payment, done));
        assertTrue("the payment shows as done", shows(payment, done));
        runUntil(map, () -> server.getTasksDone().contains("task-1"));
        assertTrue("the pickup reaches the server", server.getTasksDone().contains("task-1"));
    }
}
