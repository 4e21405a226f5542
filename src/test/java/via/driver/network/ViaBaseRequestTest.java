/*
 * Every test goes through cancelOffer. It sets the answer the dispatcher returns for the cancel
 * path, then sends one cancel-offer request through the app's network manager. It then waits until
 * either callback method fires. The @Before step points the custom server setting at the
 * MockWebServer and resets the manager's client afterwards. Callbacks are posted to the main
 * looper, which is the test's own thread, so the wait idles that looper in short steps.
 */
package via.driver.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import via.driver.R;
import via.driver.general.ViaDriverApp;
import via.driver.model.error.ErrorType;
import via.driver.network.via.CancelOfferRequestBody;

/**
 * How a request turns the server's answer into its callback, through the driver API client with the
 * app's custom server setting pointing at a local server: an empty success, a parsed error with its
 * HTTP code, a blank or unreadable error body, and a server that cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class ViaBaseRequestTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Written on the test thread and read on the server's dispatcher thread, hence volatile. It is
     * null only in the unreachable-server test, where no request arrives.
     */
    private volatile MockResponse answer;

    @Before
    public void pointTheAppAtTheServer() throws Exception {
        // A device has an id; Robolectric's starts without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a7d1e2f9c3b4e60");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the cancel path gets the prepared answer; any other path the app calls gets
                // a 404.
                return request.getPath().endsWith("/ops/driver/ride/cancel") ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("via.driver", 0).edit()
                .putString(app.getString(R.string.debug_settings_key_dialog), server.url("/").toString()).commit();
        // The manager comes from a static accessor, so its client is reset only after the new
        // server setting has been written.
        ViaDriverApp.getNetworkManager().via().reset();
    }

    @After
    public void stopServer() {
        try {
            server.shutdown();
        } catch (Exception alreadyStopped) {
            // unreachableServerIsANoConnectionError stops it itself
        }
    }

    /** Sends a cancel-offer request and returns what reached its callback. */
    private Object cancelOffer(MockResponse response) throws Exception {
        // The dispatcher reads this field when the request arrives, so it must be set before
        // sending.
        answer = response;
        CountDownLatch done = new CountDownLatch(1);
        // A one-slot array lets the anonymous callback hand its result back to this method.
        Object[] result = new Object[1];
        ViaDriverApp.getNetworkManager().via().cancelOfferRequest(new CancelOfferRequestBody(7L), new ViaCallback<ViaBaseResponse>() {
            @Override
            public void onSuccess(ViaBaseResponse response) {
                // A null success body is stored as the string "null", so callers can tell it apart
                // from no callback at all.
                result[0] = response == null ? "null" : response;
                done.countDown();
            }

            @Override
            public void onError(BaseError error) {
                result[0] = error;
                done.countDown();
            }
        });
        // Fails with "no callback" if neither method runs within the wait limit.
        assertTrue("no callback", awaitOnMainThread(done));
        return result[0];
    }

    @Test
    public void successWithoutBodyGetsAFreshEmptyResponse() throws Exception {
        // A 204 carries no body. The test expects a real ViaBaseResponse here, not the "null"
        // marker.
        Object result = cancelOffer(new MockResponse().setResponseCode(204));

        assertTrue(result instanceof ViaBaseResponse);
    }

    @Test
    public void errorBodyIsParsedAsTheRequestsErrorWithTheHttpCode() throws Exception {
        BaseError error = (BaseError) cancelOffer(new MockResponse().setResponseCode(409)
                .setBody("{\"error\":\"NoSuchRideOffer\",\"message\":\"offer gone\"}"));

        assertEquals(ErrorType.NoSuchRideOffer, error.getErrorType());
        assertEquals("offer gone", error.getMessage());
        // The HTTP status travels with the parsed error.
        assertEquals(409, error.getErrorCode());
    }

    @Test
    public void blankErrorBodyIsReportedAsAnOfflineRefusal() throws Exception {
        // A 503 whose body is only spaces maps to the offline-refusal category, not to a parsing
        // failure.
        BaseError error = (BaseError) cancelOffer(new MockResponse().setResponseCode(503).setBody("  "));

        assertEquals(ErrorType.RequestNotPermittedWhileOffline, error.getErrorType());
    }

    @Test
    public void unreadableErrorBodyBecomesAParsingFailure() throws Exception {
        // The literal JSON null parses to no object. The test expects a parsing-failure error
        // here, not a missing callback.
        BaseError error = (BaseError) cancelOffer(new MockResponse().setResponseCode(500).setBody("null"));

        assertNotNull(error);
        assertEquals(ErrorType.ErrorResponseParsing, error.getErrorType());
    }

    @Test
    public void unreachableServerIsANoConnectionError() throws Exception {
        // Stopping the server first makes the connection fail; @After then calls shutdown a second
        // time.
        server.shutdown();

        // The null answer is never served, because no connection is made.
        BaseError error = (BaseError) cancelOffer(null);

        assertEquals(ErrorType.NoConnectionError, error.getErrorType());
    }

    /** Waits for the callback, which Retrofit delivers on the main thread as on Android. */
    private static boolean awaitOnMainThread(CountDownLatch latch) throws InterruptedException {
        // Up to 500 rounds of a 20 ms wait is about ten seconds, plus the time spent idling.
        for (int i = 0; i < 500; i++) {
            // Runs the work queued on the main looper, where the callback is posted. Without this
            // the latch would never open on this thread.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (latch.await(20, TimeUnit.MILLISECONDS)) {
                return true;
            }
        }
        return false;
    }
}
