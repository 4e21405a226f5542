package example;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.metrics.RemainingDistanceMetric;
import server.DriverApiStandIn;
import vehicle.ObdAdapter;
import via.driver.ui.activity.map.MapActivity;

import static example.V1SignInTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a first-generation city, the heartbeat of an electric van starts the OBD service, which reads the van's
 * adapter: the remaining range that the car reports shows in the OBD data notification, each later reading
 * replaces it, and its Reconnect polls the adapter again.
 */
@RunWith(RobolectricTestRunner.class)
public class V1ObdTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theCarsRemainingRangeShowsInTheObdNotification() throws Exception {
        server.v1City = true;
        server.electricVanRemainingKm = 130f;
        server.startBookedShift();
        MapActivity map = (MapActivity) SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        runUntil(map, () -> obdNotification() != null);
        assertNotNull("the heartbeat starts the OBD service", obdNotification());

        ObdAdapter.getInstance().report(new RemainingDistanceMetric(120, System.currentTimeMillis() / 1000));
        runUntil(map, () -> text(obdNotification()).length() > 0);

        assertEquals("Remaining KM: 120", text(obdNotification()));

        // The service polls on: the car's next reading replaces the first.
        ObdAdapter.getInstance().report(new RemainingDistanceMetric(110, System.currentTimeMillis() / 1000));
        runUntil(map, () -> text(obdNotification()).contains("110"));
        assertEquals("Remaining KM: 110", text(obdNotification()));

        // The notification's Reconnect drops the old connection's reading and polls again at once; a reading more than a
        // minute old then shows as the last known one.
        obdNotification().actions[0].actionIntent.send();
        Start.run(map);
        assertEquals("", text(obdNotification()));
        ObdAdapter.getInstance().report(new RemainingDistanceMetric(64, System.currentTimeMillis() / 1000 - 120));
        runUntil(map, () -> text(obdNotification()).length() > 0);
        assertTrue(text(obdNotification()), text(obdNotification()).startsWith("Last known remaining KM: 64\n"));
    }

    private static Notification obdNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1985);
    }

    private static String text(Notification notification) {
        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        return text == null ? "" : text.toString();
    }
}
