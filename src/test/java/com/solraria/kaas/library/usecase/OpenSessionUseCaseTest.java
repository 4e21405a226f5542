package com.solraria.kaas.library.usecase;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.library.Util;
import com.solraria.kaas.library.executor.KaasExecutor;
import com.solraria.kaas.library.external.OpenSessionResult;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.library.preferences.SensitivePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The session response token that the key server hands out through the rental server opens the library's
 * session on the server's address with the client device's credentials; a token of another version or without
 * its clear-text part leaves the session closed.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenSessionUseCaseTest {

    /**
     * Field initialisers run in textual order, so app, session and credentials exist before
     * openSession() reads them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final KaasPreferences session = new KaasPreferences(app);
    private final SensitivePreferences credentials = new SensitivePreferences(app);
    /**
     * Building the use case also initialises the RepositoryFactory singleton, so it must come
     * after the fields it is given.
     */
    private final OpenSessionUseCase openSession = openSession();

    @Test
    public void theServersTokenOpensTheSessionOnItsAddress() throws Exception {
        String body = "{\"clearTextMessage\":{\"url\":\"keys.example/kaas/\",\"apiKey\":\"key-1\",\"secretKey\":\"secret-1\"},"
                + "\"backendPublicKey\":\"middleware-key\"}";

        // "1$" is the version prefix; the body follows as Base64 without line breaks.
        assertEquals(OpenSessionResult.SUCCESSFUL, open("1$" + Base64.encodeToString(body.getBytes(), Base64.NO_WRAP)));

        assertTrue(session.getBoolean(KaasPreferences.Key.SESSION_OPEN));
        assertEquals("https://keys.example/kaas/", session.getString(KaasPreferences.Key.BASE_URL, null));
        assertEquals("middleware-key", session.getString(KaasPreferences.Key.MIDDLEWARE_PUBLIC, null));
        assertEquals("key-1", credentials.getString(SensitivePreferences.Key.API_KEY, null));
        assertEquals("secret-1", credentials.getString(SensitivePreferences.Key.SECRET_KEY, null));
    }

    @Test
    public void aTokenOfAnotherVersionOrWithoutItsClearTextLeavesTheSessionClosed() throws Exception {
        // The body keeps backendPublicKey but lacks clearTextMessage.
        String noClearText = Base64.encodeToString("{\"backendPublicKey\":\"middleware-key\"}".getBytes(), Base64.NO_WRAP);

        // Only the version differs between these two calls, so the version alone turns
        // INVALID_SESSION_RESPONSE_TOKEN into UNKNOWN_ERROR.
        assertEquals(OpenSessionResult.UNKNOWN_ERROR, open("2$" + noClearText));
        assertEquals(OpenSessionResult.INVALID_SESSION_RESPONSE_TOKEN, open("1$" + noClearText));
        // Neither failed attempt may set the session-open flag.
        assertFalse(session.getBoolean(KaasPreferences.Key.SESSION_OPEN));
    }

    private OpenSessionUseCase openSession() {
        // The singleton factory must be initialised before getRestApi is called; the pinner is
        // built with no entries.
        RepositoryFactory.INSTANCE.init(new RepositoryFactory.Config(app).addCertificatePinner(new CertificatePinner.Builder().build()));
        return new OpenSessionUseCase(new KaasExecutor(), new Util(), session, credentials, RepositoryFactory.INSTANCE.getRestApi());
    }

    /** Opens the session with the token; the result comes back on the main thread, as the library delivers it. */
    private OpenSessionResult open(String token) throws Exception {
        @SuppressWarnings("unchecked")
        TestObserver<OpenSessionResult> result = ((Single<OpenSessionResult>) openSession.execute(OpenSessionUseCase.Params.of(token)).reactivex()).test();
        // Polls at most 100 times with 20 ms sleeps, about 2 s in all, giving the background work
        // time to finish and then draining the main looper where the result is posted; it stops at
        // the first value.
        for (int i = 0; i < 100 && result.valueCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no value arrived in time, get(0) throws and the test fails.
        return result.values().get(0);
    }
}
