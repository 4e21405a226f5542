/*
 * Tests TaskPresenter against a MockWebServer. Setup stores the server's URL under the app's debug
 * server setting and resets the network client; a dispatcher answers each cancel request with
 * cancelAnswer and every other path with 404. The cancel tests hand offers to onPickUpTasks and
 * wait on RecordingView's latch while draining the main looper. RecordingView counts completions
 * and keeps the last error message; its other callbacks do nothing. The attach test checks that
 * the presenter registers the view with CallRiderManager on attach and removes it on detach.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.CallRiderManager;
import json.GsonProvider;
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
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.TaskStatus;
import via.driver.network.BaseError;

/**
 * The map screen's task presenter (v1): cancelling offers reports completion once every offer is
 * answered, a refused cancel stops it unless cancel errors are ignored, and the screen hears rider
 * calls only while it is attached. Requests go to a local server through the app's custom server
 * setting.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskPresenterTest {

    /**
     * Key of the preference that lets refused cancels count as answered; the third test sets it.
     */
    private static final String IGNORE_CANCEL_ERRORS = "via.driver.prefPREF_IGNORE_CANCEL_ERRORS";

    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts cancel requests; its value also spaces out the replies.
     */
    private final AtomicInteger cancels = new AtomicInteger();
    /**
     * Read on the server's thread while a test may replace it; an empty JSON success by default.
     */
    private volatile MockResponse cancelAnswer = new MockResponse().setBody("{}");
    private final RecordingView view = new RecordingView();

    @Before
    public void pointTheAppAtTheServer() throws Exception {
        // A device has an id; Robolectric's starts without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a7d1e2f9c3b4e60");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Only the cancel endpoint is served.
                if (!request.getPath().endsWith("/ops/driver/ride/cancel")) {
                    return new MockResponse().setResponseCode(404);
                }
                // Answers one at a time, as the main thread delivers them on a device.
                Thread.sleep(200L * cancels.getAndIncrement());
                // The nth cancel request waits 200 times (n − 1) ms before this reply: 0, 200 and
                // 400 ms for three offers.
                return cancelAnswer;
            }
        });
        server.start();
        // Written with commit so the setting is stored before the client is reset below.
        app.getSharedPreferences("via.driver", 0).edit()
                .putString(app.getString(R.string.debug_settings_key_dialog), server.url("/").toString()).commit();
        ViaDriverApp.getNetworkManager().via().reset();
    }

    @After
    public void stopServer() throws Exception {
        // The app's settings object outlives this test's Application.
        AppContext.getConfigAdapter().getPrefs().edit().remove(IGNORE_CANCEL_ERRORS).commit();
        server.shutdown();
    }

    /**
     * Builds offers from JSON with task ids 1, 2, 3 and so on and the given ride ids; offers(11,
     * 12) gives task 1 with ride 11 and task 2 with ride 12.
     */
    private static List<PickUpTask> offers(long... rideIds) {
        PickUpTask[] tasks = new PickUpTask[rideIds.length];
        for (int i = 0; i < rideIds.length; i++) {
            tasks[i] = GsonProvider.getGson().fromJson("{\"taskId\":" + (i + 1) + ",\"rideId\":" + rideIds[i] + "}", PickUpTask.class);
        }
        return Arrays.asList(tasks);
    }

    @Test
    public void completionIsReportedOnceAfterEveryOfferIsCancelled() throws Exception {
        List<PickUpTask> offers = offers(11, 12, 13);

        new TaskPresenter(view).onPickUpTasks(offers);

        assertTrue(awaitOnMainThread(view.done));
        // Waits 300 ms more so that a late second completion would be counted.
        Thread.sleep(300);
        // One cancel request per offer.
        assertEquals(3, cancels.get());
        assertEquals(1, view.completions.get());
        for (PickUpTask offer : offers) {
            // Each offer ends marked as cancelled by the driver.
            assertTrue(offer.isCancelledByDriver());
        }
    }

    @Test
    public void refusedCancelIsShownAndCompletionNeverComes() throws Exception {
        // A 400 reply whose body carries the message the view should show.
        cancelAnswer = new MockResponse().setResponseCode(400).setBody("{\"error\":\"NoSuchRideOffer\",\"message\":\"too late\"}");

        new TaskPresenter(view).onPickUpTasks(offers(11));

        // The latch also counts down on an error, so this returns when the error arrives.
        assertTrue(awaitOnMainThread(view.done));
        assertEquals("too late", view.errorMessage);
        // A refused cancel leaves completion unreported.
        assertEquals(0, view.completions.get());
    }

    @Test
    public void ignoredCancelErrorsStillCountTowardsCompletion() throws Exception {
        // With this preference on, the same refused cancel counts towards completion.
        AppContext.getConfigAdapter().getPrefs().edit().putBoolean(IGNORE_CANCEL_ERRORS, true).commit();
        cancelAnswer = new MockResponse().setResponseCode(400).setBody("{\"error\":\"NoSuchRideOffer\",\"message\":\"too late\"}");

        new TaskPresenter(view).onPickUpTasks(offers(11));

        assertTrue(awaitOnMainThread(view.done));
        assertEquals(1, view.completions.get());
        // The refusal is not shown to the view either.
        assertEquals(null, view.errorMessage);
    }

    @Test
    public void screenHearsRiderCallsOnlyWhileAttached() {
        TaskPresenter presenter = new TaskPresenter(view);

        presenter.attach();
        assertTrue(CallRiderManager.getInstance().hasListener(view));

        presenter.detach();
        assertFalse(CallRiderManager.getInstance().hasListener(view));
    }

    /** Waits for the callback, which Retrofit delivers on the main thread as on Android. */
    private static boolean awaitOnMainThread(CountDownLatch latch) throws InterruptedException {
        // Up to 500 rounds of a 20 ms wait, at least ten seconds in all, each round first running
        // what is queued on the main looper.
        for (int i = 0; i < 500; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (latch.await(20, TimeUnit.MILLISECONDS)) {
                return true;
            }
        }
        return false;
    }

    private static class RecordingView implements TaskPresenter.TaskView {
        /**
         * Counted down by a completion or an error, whichever comes first; later calls leave it at
         * zero.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicInteger completions = new AtomicInteger();
        /**
         * The last error message shown; null if none came.
         */
        volatile String errorMessage;

        @Override
        public void onCancelOffersComplete() {
            completions.incrementAndGet();
            done.countDown();
        }

        @Override
        public void onCancelOffersError(String message) {
            errorMessage = message;
            done.countDown();
        }

        @Override public void onLoggedOut() { }
        @Override public void onWaitTaskUpdated(long waitTaskId) { }
        @Override public void onWaitTaskError(BaseError error, long waitTaskId) { }
        @Override public void onDropOffError(BaseError error) { }
        @Override public void onDropOffUpdated(long riderId, TaskStatus status) { }
        @Override public void onPickUpError(BaseError error) { }
        @Override public void onPickUpUpdated(long stopId, TaskStatus status) { }
        @Override public void onRideChanged(long rideId) { }
        @Override public void onEnabledChanged(boolean isEnabled) { }
        @Override public void onRequestDurationChanged(long requestDuration) { }
    }
}
