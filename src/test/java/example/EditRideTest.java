/*
 * Starts at a stop opened by TaskInfoTest.openStop and carries a pickup through the ticket prompt
 * into the edit-ride sheet. It picks the sheet's second option and submits, then waits until the
 * server records the task as done with the chosen payment method. PickupDropOffTest.sheetButton
 * looks up sheet buttons by string resource afresh on each use, and dialogs are found by their
 * binding type.
 */
package example;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ui.binding.RadioOptionBinding3;
import app.ui.binding.ScreenContentBinding;
import app.ui.binding.StopDetailsLayoutBinding;
import server.DriverApiStandIn;
import via.driver.R;

import static example.EndShiftTest.runUntil;
import static example.EndShiftTest.shownBinding;
import static example.PickupDropOffTest.sheetButton;
import static example.StopWorkTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rider of the pickup is to show a ticket; at the pickup the driver changes the rider's payment method to cash in
 * the edit-ride sheet, and the pickup reaches the server with that method.
 */
@RunWith(RobolectricTestRunner.class)
public class EditRideTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void pickupWithChangedPaymentMethod() throws Exception {
        server.ridePayments = true;
        Activity map = TaskInfoTest.openStop(server);
        // runUntil moves the app clock on in 3-second steps, at most 40 times, until the pickup
        // button exists and is enabled. The activity it returns is used from here on.
        map = runUntil(map, () -> sheetButton(R.string.pickupActionName) != null && sheetButton(R.string.pickupActionName).isEnabled());
        // The button may sit below the visible part of the sheet, so it is dragged up and then
        // checked to lie inside the window before the tap.
        Start.dragUp(sheetButton(R.string.pickupActionName));
        assertTrue("the pickup shows in the window", Start.inWindow(sheetButton(R.string.pickupActionName)));
        sheetButton(R.string.pickupActionName).performClick();
        Start.run(map);

        StopDetailsLayoutBinding payment = shownBinding(StopDetailsLayoutBinding.class);
        assertNotNull("the pickup asks for the rider's ticket", payment);
        View change = sheetButton(R.string.change_payment_method);
        assertTrue("the payment method can be changed", change != null && change.isEnabled());
        SettingsTest.seen(change).performClick();
        Start.run(map);

        ScreenContentBinding editRide = shownBinding(ScreenContentBinding.class);
        assertNotNull("the edit-ride sheet is shown", editRide);
        // Exactly two rows are expected, and the cash option is the second one, at index 1.
        assertEquals(2, editRide.list.getChildCount());
        RadioOptionBinding3 cash = find(editRide.list.getChildAt(1), RadioOptionBinding3.class);
        assertEquals("Cash", cash.title.getText().toString());
        // The subtitle must hold text, so that Start.apart compares two real labels rather than an
        // empty view.
        assertTrue("the method's name and its price stand apart", cash.subtitle.length() > 0 && Start.apart(cash.title, cash.subtitle));
        Start.dragUp(cash.radioButton);
        SettingsTest.seen(cash.radioButton).performClick();
        Start.run(map);
        assertTrue(editRide.actionButton.isEnabled());
        SettingsTest.seen(editRide.actionButton).performClick();
        // Six seconds of app time pass after submitting, before the test polls the server for the
        // finished task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        runUntil(map, () -> server.getTasksDone().contains("task-1"));
        // getPaymentMethod returns a boxed Integer, so the expected value is boxed too and
        // assertEquals compares objects.
        assertEquals("the pickup carries the method chosen", Integer.valueOf(2), server.getPaymentMethod("task-1"));
    }
}
