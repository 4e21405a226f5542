package example;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import app.ui.binding.NavigationOverlayBinding;
import server.DriverApiStandIn;
import via.driver.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * While the app is in the background in a shift, the driver service shows the shift's notification, titled with the
 * instruction the map's banner showed; when the riders cancel, it tells of the removed pickup, and once the plan is
 * over it offers to end the shift, whose "end driving" button ends the shift on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceNotificationTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void notificationsEndTheShift() throws Exception {
        server.endShiftReminder = true;
        Activity map = BackgroundHeartbeatTest.inShift(server);
        NavigationOverlayBinding banner = StopWorkTest.find(map.getWindow().getDecorView(), NavigationOverlayBinding.class);
        assertTrue("the map's banner shows the way to the stop", banner.statusText.isShown() && banner.statusText.length() > 0);
        // The banner text is read before Start.background, so the title check compares against
        // what the map showed.
        String instruction = String.valueOf(banner.statusText.getText());
        Start.background();
        Start.run(map);
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        assertNotNull("the shift's notification shows", notifications.getNotification(90));
        assertEquals("it is titled with the map's next instruction", instruction,
                String.valueOf(notifications.getNotification(90).extras.getCharSequence(Notification.EXTRA_TITLE)));

        server.cancelRides();
        // runUntil keeps the flow going until id 93 exists, rather than checking straight after
        // the server call.
        EndShiftTest.runUntil(map, () -> notifications.getNotification(93) != null);
        assertNotNull("the removed pickup is told", notifications.getNotification(93));
        assertEquals("Pickup cancelled", String.valueOf(notifications.getNotification(93).extras.getCharSequence(Notification.EXTRA_TITLE)));

        // idleFor advances the main looper's clock by one second per step; at most 600 steps, ten
        // minutes of looper time, and the loop stops as soon as id 94 exists.
        for (int i = 0; i < 600 && notifications.getNotification(94) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Notification endShift = notifications.getNotification(94);
        assertNotNull("with the plan over the service offers to end the shift", endShift);
        // The second action, at index 1, must be the end-driving one before its intent is sent.
        assertEquals(map.getString(R.string.endShiftNotificationEndDriving), endShift.actions[1].title.toString());
        // Sending the action's pending intent takes the place of the driver's tap; Start.run lets
        // the app handle it before the checks.
        endShift.actions[1].actionIntent.send();
        Start.run(map);
        assertNull("end driving ends the shift", server.getShiftPlate());
        assertNull("and the offer goes", notifications.getNotification(94));
    }
}
