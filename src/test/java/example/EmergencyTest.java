package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import app.ui.binding.MainBinding;
import server.DriverApiStandIn;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.map.MapV2Fragment;

import static example.RentalTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The emergency button: in a city with it (and no support contacts), a tap on the map screen's support button
 * calls the city's emergency number and sends no event; holding it for the city's long-press time sends an
 * emergency event for the driver, with the driver's location, to the city's notification service, and the screen
 * shows that it went out.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void holdingTheSupportButtonReportsAnEmergency() throws Exception {
        server.emergencyButton = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        View button = SettingsTest.seen(((MainBinding) screen(map, MapV2Fragment.class).getBinding()).speedPanel.backButton);

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a tap calls", call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + DriverApiStandIn.EMERGENCY_PHONE, call.getDataString());
        assertEquals("a tap sends no emergency event", 0, server.getEmergencyEvents().size());

        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("no event before the long-press time", 0, server.getEmergencyEvents().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The button measures the hold by the wall clock, which the app's clock here doesn't move.
        Thread.sleep(2100);
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        ViewGroup screen = (ViewGroup) ((MapActivityV2) map).getBinding().getRoot();
        View success = screen.getChildAt(screen.getChildCount() - 1);
        for (int i = 0; i < 200 && !success.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        SettingsTest.seen(success);
        assertTrue("the success view lies over none of the map", Start.apart(success, screen.getChildAt(0)));
        Start.run(map);

        List<JsonObject> events = server.getEmergencyEvents();
        assertEquals(1, events.size());
        assertEquals("driver-emergency-alert", events.get(0).get("eventType").getAsString());
        assertEquals(DriverApiStandIn.TENANT_ID, events.get(0).get("serviceProvider").getAsString());
        assertNotNull("the event has the driver's location", events.get(0).get("dynamicData"));
    }
}
