package example;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.ActionButtonBinding2;
import server.DriverApiStandIn;

import static example.EndShiftTest.runUntil;
import static example.EndShiftTest.shownBinding;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The shift's work is done and its planned end has passed: the map reminds the driver to end it. The driver keeps the
 * shift, and the reminder stays away when the plan changes.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoEndShiftTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void keptShiftIsNotRemindedAgain() throws Exception {
        server.autoEndShift = true;
        Activity map = startShift(server);
        map = runUntil(map, () -> shownBinding(ActionButtonBinding2.class) != null);
        ActionButtonBinding2 reminder = shownBinding(ActionButtonBinding2.class);
        assertNotNull("the end-shift reminder is shown", reminder);
        reminder.progressButton.performClick();
        map = Start.run(map);
        assertNull("keeping the shift closes the reminder", shownBinding(ActionButtonBinding2.class));

        server.changePlan();
        map = runUntil(map, () -> shownBinding(ActionButtonBinding2.class) != null);
        assertNull("the reminder does not come back with the next plan", shownBinding(ActionButtonBinding2.class));
        assertEquals("the shift goes on", "STAND-1", server.getShiftPlate());
    }
}
