package example;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
import static org.junit.Assert.assertTrue;

/**
 * The validator refuses the fare when the rider's card doesn't cover it: the payment screen shows the failure and
 * offers the retry action, and the rider is not picked up; the dialog that the retry brings says what it asks.
 */
@RunWith(RobolectricTestRunner.class)
public class RefusedFareTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);
    private final FareValidatorStandIn validator = new FareValidatorStandIn();

    @After
    public void stopServers() throws Exception {
        server.stop();
        validator.stop();
    }

    @Test
    public void refusedFareKeepsRiderWaiting() throws Exception {
        Activity map = CollectFareTest.openFare(server, validator);
        validator.presentCard(DriverApiStandIn.FARE - 1);
        WaitForPaymentBinding payment = shownBinding(WaitForPaymentBinding.class);
        assertNotNull("the payment screen is shown", payment);
        String failed = map.getString(R.string.connection_error);
        map = runUntil(map, () -> failed.contentEquals(status(payment).getText()) && status(payment).isShown());
        assertEquals("the payment shows as failed", failed, status(payment).getText().toString());
        assertTrue("the retry action is offered", payment.primaryButton.timerView.isShown());
        assertFalse("the rider is not picked up", server.getTasksDone().contains("task-1"));

        // The driver taps the retry action: the dialog that follows says what it asks, in words.
        payment.primaryButton.timerView.performClick();
        Start.run(map);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog follows the retry", dialog != null && dialog.isShowing());
        String title = text(dialog, R.id.title);
        assertFalse("the dialog has a title", title.isEmpty());
        assertFalse("the dialog has a message apart from its title", text(dialog, R.id.description).isEmpty()
                || text(dialog, R.id.description).equals(title));
        assertFalse("the dialog's confirm button has a word", text(dialog, R.id.positive_button).isEmpty());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
