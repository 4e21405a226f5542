package example;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import server.DriverApiStandIn;
import via.driver.service.CustomFirebaseMessagingService;
import via.driver.v2.auth.AuthActivityV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Silent push messages to a signed-in driver: "send_user_logs" uploads the app's log (written from the start in a city
 * whose config turns remote logs on) to the URL that the message names, and "auto_logout" (in a city with the forced
 * logout) logs the driver out and brings back the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void pushesUploadLogsAndLogOut() throws Exception {
        server.autoLogout = true;
        server.remoteLogs = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);

        push("[{\"type\":\"send_user_logs\",\"content\":{\"url\":\"" + server.getLiveUrl() + "/logs/\",\"fields\":{\"upload_id\":\"u-1\"}}}]");
        EndShiftTest.runUntil(map, () -> !server.getLogUploads().isEmpty());
        assertEquals("the logs reach the URL of the message", 1, server.getLogUploads().size());
        assertEquals("u-1", server.getLogUploads().get(0).get("upload_id"));
        String zip = server.getLogUploads().get(0).get("file");
        assertTrue("the zip holds the app's log: " + zip, zip.matches("(?s).*remoteLogs0\\.log:[1-9].*"));

        push("[{\"type\":\"auto_logout\"}]");
        Activity shown = Start.run(map);
        assertTrue(shown.getClass().getName(), shown instanceof AuthActivityV2);
    }

    /** Firebase messaging hands a data message to the app's messaging service on one of its own threads. */
    static void push(String actions) throws Exception {
        CustomFirebaseMessagingService service = Robolectric.buildService(CustomFirebaseMessagingService.class).create().get();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", UUID.randomUUID().toString()).putExtra("actions", actions);
        Thread messaging = new Thread(() -> service.handleIntent(message));
        messaging.start();
        messaging.join();
    }
}
