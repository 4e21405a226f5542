package via.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import offers.RevokeOfferEvent;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import via.driver.R;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;

/**
 * The ride offer id that each heartbeat carries (v1): a new id is fetched, a repeated one is left
 * alone, and an id gone from the heartbeat revokes the offer once. The heartbeat service runs as the
 * program starts it, with the app's custom server setting pointing at a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferDisplayHelperTest {

    private final MockWebServer server = new MockWebServer();
    private final AtomicInteger revokes = new AtomicInteger();
    private OfferDisplayHelper offers;

    @Before
    public void startTheHeartbeatService() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // A device has an id; Robolectric's starts without one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a7d1e2f9c3b4e60");
        app.getSharedPreferences("via.driver", 0).edit()
                .putString(app.getString(R.string.debug_settings_key_dialog), server.url("/").toString()).commit();
        ViaDriverApp.getNetworkManager().via().reset();
        // The server's config params hold the driver's audio-visual setting.
        AppContext.getConfigAdapter().getPrefs().edit().putString(app.getString(R.string.key_useAudioVisual), "on").commit();
        offers = Robolectric.buildService(HeartbeatService.class).create().get().offerManager;
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() throws Exception {
        EventBus.getDefault().unregister(this);
        // The app's settings object outlives this test's Application.
        AppContext.getConfigAdapter().getPrefs().edit()
                .remove(RuntimeEnvironment.getApplication().getString(R.string.key_useAudioVisual)).commit();
        server.shutdown();
    }

    @Subscribe
    public void onRevoke(RevokeOfferEvent event) {
        revokes.incrementAndGet();
    }

    private String nextFetch() throws InterruptedException {
        RecordedRequest request;
        do {
            request = server.takeRequest(2, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().endsWith("/ops/driver/ride_offer/fetch"));
        return request == null ? null : request.getBody().readUtf8();
    }

    @Test
    public void newOfferIdIsFetchedAndARepeatedOneIsNot() throws Exception {
        offers.setOffer(5L);
        assertTrue(nextFetch().contains("\"rideOfferId\":5"));

        offers.setOffer(5L);
        assertNull(nextFetch());

        offers.setOffer(6L);
        assertTrue(nextFetch().contains("\"rideOfferId\":6"));
        assertEquals(0, revokes.get());
    }

    @Test
    public void offerGoneFromTheHeartbeatIsRevokedOnce() {
        offers.setOffer(null);
        assertEquals(0, revokes.get());

        offers.setOffer(5L);
        offers.setOffer(null);
        assertEquals(1, revokes.get());

        offers.setOffer(null);
        assertEquals(1, revokes.get());
    }
}
