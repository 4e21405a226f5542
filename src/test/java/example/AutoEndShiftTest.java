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
import static org.junit.Assert.assertNull;

/**
 * The shift's work is done and its planned end has passed: the map reminds the driver to end it, its "End shift"
 * button counting down, and with no tap the countdown ends the shift on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoEndShiftTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void countdownEndsTheShift() throws Exception {
        server.autoEndShift = true;
        Activity map = startShift(server);
        map = runUntil(map, () -> server.getShiftPlate() == null);
        assertNull("the reminder's countdown ends the shift", server.getShiftPlate());
        assertNull("and the reminder closes", shownBinding(ActionButtonBinding2.class));
    }
}
