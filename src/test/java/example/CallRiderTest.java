package example;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.button.MaterialButton;

import java.util.Collections;

import app.ui.binding.ItemVelveRenBinding;
import server.DriverApiStandIn;

import static example.EndShiftTest.runUntil;
import static example.EndShiftTest.shownBinding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In a city where drivers call riders, the rider's call button at the pickup stop asks the server's bridge to call that ride's rider. */
@RunWith(RobolectricTestRunner.class)
public class CallRiderTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void callRiderThroughBridge() throws Exception {
        server.callRider = true;
        // The device has a phone with a SIM card in it.
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        Activity map = TaskInfoTest.openStop(server);
        // The rider's actions are enabled once the arrival is in the plan.
        runUntil(map, () -> shownBinding(ItemVelveRenBinding.class) != null && shownBinding(ItemVelveRenBinding.class).stopButtons.actionButton.isShown());
        ItemVelveRenBinding rider = shownBinding(ItemVelveRenBinding.class);
        assertNotNull("the sheet lists the rider", rider);
        MaterialButton call = rider.stopButtons.actionButton;
        assertEquals("the rider's call button reads", "Call", call.getText().toString());
        Start.dragUp(call);
        assertTrue("the rider can be called", Start.inWindow(call) && call.isEnabled());
        call.performClick();
        runUntil(map, () -> !server.getCalledRides().isEmpty());
        assertEquals(Collections.singletonList("request-1"), server.getCalledRides());
    }
}
