/*
 * Starts a MockWebServer for each test, initialises the shared RepositoryFactory with an empty
 * certificate pinner and points its RestApi at that server, so repository calls get the answers
 * queued with enqueue. Answers are served in queue order, and takeRequest returns requests in the
 * order they arrived, which lets the tests check paths, headers and bodies. Repository calls are
 * subscribed on the io scheduler and blocked on, so each assertion sees a finished result. The
 * factory is a single shared instance, so init runs before every test and re-targets it at that
 * test's server.
 */
package com.solraria.kaas.core.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.solraria.kaas.core.EcuCommandPrivate;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.core.repository.exception.ApiException;
import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException;
import com.solraria.kaas.core.repository.net.RestApi;

import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.HttpException;

/** The repositories as the library gets them from RepositoryFactory, against a key server on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepositoryFactoryTest {

    /**
     * A new server for each test instance, started in init and shut down after the test.
     */
    private final MockWebServer server = new MockWebServer();
    private final RepositoryFactory factory = RepositoryFactory.INSTANCE;

    @Before
    public void init() throws Exception {
        server.start();
        factory.init(new RepositoryFactory.Config(RuntimeEnvironment.getApplication())
                .addCertificatePinner(new CertificatePinner.Builder().build()));
        // Set after init because the server's port differs from test to test.
        factory.getRestApi().baseUrl(server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void serverKeysReplaceTheCachedKeysTheServerNoLongerLists() throws Exception {
        // Two cached keys; the server then lists only one of them, at a newer version.
        save(key("gone", 1, 2), key("kept", 1, 3));
        server.enqueue(json(200, "{\"virtualKeys\":[{\"id\":\"kept\",\"version\":2,\"shared_device_module_type\":\"RABBIT\"}]}"));

        // blockingFirst takes the first emission, which must already be the server's list with the
        // unlisted key dropped.
        List<VirtualKeyPrivate> keys = factory.getVirtualKeyRepository().getVirtualKeys()
                .subscribeOn(Schedulers.io()).blockingFirst();

        // The request line minus its protocol suffix pins method and path.
        assertEquals("GET /mobilevkapi/1/virtualkeys", server.takeRequest().getRequestLine().replace(" HTTP/1.1", ""));
        assertEquals(1, keys.size());
        assertEquals("kept", keys.get(0).getId());
        assertEquals(2, keys.get(0).getVirtualKeyVersion());
        assertEquals(ModuleType.RABBIT, keys.get(0).getSharedDeviceModuleType());
    }

    @Test
    public void aSavedKeyWithoutSlotKeepsTheCachedSlot() {
        save(key("k", 1, 4));
        // Newer version and no slot: the version is taken and slot 4 from the first save is kept.
        save(key("k", 2, null));

        VirtualKeyPrivate key = factory.getVirtualKeyRepository().getLocalVirtualKeys()
                .subscribeOn(Schedulers.io()).blockingFirst().get(0);

        assertEquals(2, key.getVirtualKeyVersion());
        assertEquals(Integer.valueOf(4), key.getSlotId());
    }

    @Test
    public void errorAnswersBecomeTheLibrarysErrorsAndCredentialsSignTheCalls() throws Exception {
        RestApi api = factory.getRestApi();
        // Three answers for three calls, in order: 401 with code 7, 500 with errorId 9, and a 404
        // with no body.
        server.enqueue(json(401, "{\"code\":7,\"message\":\"expired\"}"));
        server.enqueue(json(500, "{\"errorId\":9,\"error\":\"down\"}"));
        server.enqueue(new MockResponse().setResponseCode(404));

        // blockingGet rethrows each call's error as a RuntimeException, which error() returns; a
        // success would return null.
        Throwable unauthorized = error(api);
        Throwable serverError = error(api);
        Throwable notFound = error(api);

        // 401 maps to the unauthorized subclass, 500 to a plain ApiException with the code taken
        // from errorId, and the bodiless 404 stays a Retrofit HttpException.
        assertTrue(unauthorized instanceof ApiUnauthorizedException);
        assertEquals(7, ((ApiException) unauthorized).getCode());
        assertTrue(serverError instanceof ApiException && !(serverError instanceof ApiUnauthorizedException));
        assertEquals(9, ((ApiException) serverError).getCode());
        assertTrue(notFound instanceof HttpException);
        // The first request, sent before credentials were set, carries no API key header.
        assertNull(server.takeRequest().getHeader(RestApi.HEADER_AUTH_API));

        api.setAuthentication("key", "secret");
        server.enqueue(json(200, "{\"public_key\":\"k\",\"public_key_signature\":\"s\"}"));
        assertEquals("k", api.getMiddlewarePublicKey().blockingGet().getPublicKey());
        // The two remaining error requests are skipped so the next take is the signed public-key
        // request.
        server.takeRequest();
        server.takeRequest();
        RecordedRequest signed = server.takeRequest();
        // After setAuthentication the key goes in the API header and a non-empty signature header
        // is added.
        assertEquals("key", signed.getHeader(RestApi.HEADER_AUTH_API));
        assertFalse(signed.getHeader(RestApi.HEADER_AUTH_SIGNATURE).isEmpty());
    }

    @Test
    public void aRejectedBatchIsSentOneByOneDroppingTheRejectedCommand() throws Exception {
        // Four answers for four requests: the batch is refused, the bad command alone is refused,
        // the good command alone succeeds, and the later batch succeeds.
        server.enqueue(json(400, "{\"code\":1,\"message\":\"bad command\"}"));
        server.enqueue(json(400, "{\"code\":1,\"message\":\"bad command\"}"));
        server.enqueue(json(200, "{}"));
        server.enqueue(json(200, "{}"));

        // Still true although one command was refused and dropped.
        assertTrue(send(command("bad"), command("good")));
        assertTrue(send(command("next")));

        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"bad\""));
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"bad\""));
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"good\""));
        String next = server.takeRequest().getBody().readUtf8();
        // The later send carries only its own command, so neither the dropped command nor the
        // delivered one is sent again.
        assertTrue(next, next.contains("\"next\"") && !next.contains("\"good\"") && !next.contains("\"bad\""));
    }

    private Throwable error(RestApi api) {
        try {
            // Any call would do; it only picks up the next queued answer, so the response type
            // plays no role.
            api.getServerTime().blockingGet();
            return null;
        } catch (RuntimeException e) {
            return e;
        }
    }

    private boolean send(EcuCommandPrivate... commands) {
        return factory.getEcuCommandRepository().sendEcuCommands(Arrays.asList(commands))
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    private void save(VirtualKeyPrivate... keys) {
        factory.getVirtualKeyRepository().updateVirtualKeys(Arrays.asList(keys))
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    /**
     * Every test key has the same module type; slot may be null to mean none given.
     */
    private static VirtualKeyPrivate key(String id, long version, Integer slot) {
        VirtualKeyPrivate key = new VirtualKeyPrivate();
        key.setId(id);
        key.setVirtualKeyVersion(version);
        key.setSlotId(slot);
        key.setSharedDeviceModuleType(ModuleType.RABBIT);
        return key;
    }

    private static EcuCommandPrivate command(String encoded) {
        EcuCommandPrivate command = new EcuCommandPrivate();
        command.setSharedDeviceId("device");
        command.setEncodedCommand(encoded);
        return command;
    }

    private static MockResponse json(int code, String body) {
        // A JSON content type on each canned answer so its body is read as JSON.
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body);
    }
}
