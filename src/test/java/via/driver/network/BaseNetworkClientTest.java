/*
 * Each test writes the debug-settings custom server into the "via.driver" preferences before it
 * builds a client. ViaService honours that setting, while CityConfigService keeps the URL it was
 * given. The header test also routes ViaService through that setting, this time to a
 * MockWebServer. It then inspects the two requests the server records.
 */
package via.driver.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import app.common.LocaleUtils;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import via.driver.R;
import via.driver.network.cityconfig.CityConfigService;
import via.driver.network.via.CancelOfferRequestBody;
import via.driver.network.via.ViaService;

/**
 * Which server a client talks to (the custom server of the debug settings or the given URL) and the
 * headers every request carries.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseNetworkClientTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Uses commit, which writes synchronously, so the value is stored before the next line builds
     * a client. An empty string counts as no custom server.
     */
    private void setCustomServer(String url) {
        app.getSharedPreferences("via.driver", 0).edit()
                .putString(app.getString(R.string.debug_settings_key_dialog), url).commit();
    }

    @Before
    public void giveTheDeviceAnId() {
        // A device has an id; Robolectric's starts without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a7d1e2f9c3b4e60");
    }

    @Test
    public void customServerWinsAndGetsATrailingSlash() {
        setCustomServer("http://custom.test/api");

        // The custom URL gains a trailing slash, and the live URL passed to the constructor is not
        // used.
        assertEquals("http://custom.test/api/", new ViaService("http://live.test/v1/").getBaseUrl());
    }

    @Test
    public void givenUrlGetsATrailingSlashWhenNoCustomServerIsSet() {
        setCustomServer("");

        // An empty custom value falls through to the constructor argument, which gets the same
        // trailing-slash treatment.
        assertEquals("http://live.test/v1/", new ViaService("http://live.test/v1").getBaseUrl());
    }

    @Test
    public void clientsThatIgnoreTheCustomServerKeepTheirUrl() {
        setCustomServer("http://custom.test/api");

        // The custom setting is the same as in the first test, yet this client's base stays as
        // given.
        assertEquals("http://config.test/", new CityConfigService("http://config.test/").getBaseUrl());
    }

    @Test
    public void everyRequestCarriesTheLanguageAndItsOwnRequestId() throws Exception {
        MockWebServer server = new MockWebServer();
        // Two queued answers, one for each cancel-offer call below.
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        setCustomServer(server.url("/").toString());
        // A null base URL works here because the custom server setting supplies the address.
        ViaService client = new ViaService(null);
        // The callback does nothing; only the requests the server records matter.
        ViaCallback<ViaBaseResponse> ignore = new ViaCallback<ViaBaseResponse>() {
            @Override
            public void onSuccess(ViaBaseResponse response) {
            }

            @Override
            public void onError(BaseError error) {
            }
        };

        client.cancelOfferRequest(new CancelOfferRequestBody(1L), ignore);
        // takeRequest waits up to ten seconds, so the second call is sent only after the first has
        // reached the server.
        RecordedRequest first = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        client.cancelOfferRequest(new CancelOfferRequestBody(1L), ignore);
        RecordedRequest second = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        server.shutdown();

        // Accept-Language follows LocaleUtils' current tag. The request id is present and differs
        // between two identical requests from the same client, so it is generated per request.
        assertEquals(LocaleUtils.currentLanguageTag(), first.getHeader(BaseNetworkClient.HEADER_ACCEPT_LANGUAGE));
        assertNotNull(first.getHeader(BaseNetworkClient.HEADER_REQUEST_ID));
        assertNotEquals(first.getHeader(BaseNetworkClient.HEADER_REQUEST_ID), second.getHeader(BaseNetworkClient.HEADER_REQUEST_ID));
    }
}
