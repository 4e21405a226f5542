/*
 * Opens an SDK session from a token string given by the caller, unless the stored SESSION_OPEN
 * flag already says a session is open. Otherwise parseToken splits the token on '$' and requires
 * the first part to be "1". It Base64-decodes the second part, parses it as JSON and emits a
 * result/token pair. handleResult then stores the API and secret keys, sets REST authentication,
 * builds an https base URL from the token, and stores that URL and the backend public key. It sets
 * the open flag last. The parse failures handled here come back as OpenSessionResult values
 * emitted as successes, not as stream errors.
 */
package com.solraria.kaas.library.usecase;

import android.util.Base64;
import android.util.Pair;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.library.Checks;
import com.solraria.kaas.library.external.OpenSessionResult;
import com.solraria.kaas.library.internal.session.SessionResponseTokenJson;
import com.solraria.kaas.library.preferences.SensitivePreferences;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.logging.Plop;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

import javax.inject.Inject;

public class OpenSessionUseCase extends UseCase {

    /**
     * Holds session flags and configuration; SESSION_OPEN read here gates the whole use case, and
     * handleResult writes it only after everything else is stored.
     */
    private final KaasPreferences sessionState;
    /**
     * Receives the API key and secret key taken from the token's clear-text message.
     */
    private final SensitivePreferences credentials;
    private final RestApi restApi;

    @Inject
    public OpenSessionUseCase(final ThreadExecutor storage,
                              final SchedulerProvider connectionService,
                              final KaasPreferences sessionState,
                              final SensitivePreferences credentials,
                              final RestApi restApi) {
        super(storage, connectionService);
        this.sessionState = sessionState;
        this.credentials = credentials;
        this.restApi = restApi;
    }

    /**
     * Execute the open session operation: do nothing if the session is already open, otherwise parse the token
     * and configure credentials and backend from it.
     */
    @Override
    protected final Single createSingle(Object o) {
        // Callers must pass a Params built with Params.of; any other type fails this cast.
        Params params = (Params) o;
        // While the flag is set, a second call reports SUCCESSFUL without parsing, so a different
        // token passed now has no effect.
        if (sessionState.getBoolean(KaasPreferences.Key.SESSION_OPEN)) {
            Plop.w("Session already open, nothing to do here!");
            return Single.just(OpenSessionResult.SUCCESSFUL);
        }
        // Single.create runs parseToken only on subscription, and parseToken emits a pair on every
        // path it handles, so flatMap sees failures as well as success.
        return Single
                .<Pair<OpenSessionResult, SessionResponseTokenJson>>create(e -> parseToken(params, e))
                .flatMap(this::handleResult);
    }

    @Override
    protected final String tag() {
        return "OpenSession";
    }

    private SingleSource handleResult(Pair<OpenSessionResult, SessionResponseTokenJson> result) throws Exception {
        OpenSessionResult openSessionResult = result.first;
        // Parse failures pass straight through; their second element is null, so it is only read
        // after this check.
        if (!openSessionResult.isSuccessful()) {
            return Single.just(openSessionResult);
        }
        SessionResponseTokenJson sessionResponseToken = result.second;
        // parseToken already turns a null clearTextMessage into INVALID_SESSION_RESPONSE_TOKEN, so
        // this repeats that guard for any pair that reaches here.
        if (Checks.isNull(sessionResponseToken.clearTextMessage)) {
            return Single.just(OpenSessionResult.INVALID_SESSION_RESPONSE_TOKEN);
        }
        // Only the scheme is prepended, so the token's url field is used as host and path with no
        // scheme of its own.
        String backendUrl = String.format("%s%s",
                "https://",
                sessionResponseToken.clearTextMessage.url);
        // credentials
        credentials.putString(SensitivePreferences.Key.API_KEY, sessionResponseToken.clearTextMessage.apiKey);
        credentials.putString(SensitivePreferences.Key.SECRET_KEY, sessionResponseToken.clearTextMessage.secretKey);
        // Keys are persisted before the REST client uses them, so stored and in-memory credentials
        // match.
        restApi.setAuthentication(sessionResponseToken.clearTextMessage.apiKey, sessionResponseToken.clearTextMessage.secretKey);
        // configure
        sessionState.putString(KaasPreferences.Key.BASE_URL, backendUrl);
        restApi.baseUrl(backendUrl);
        Plop.d("SDK session configured with backend: %s", backendUrl);
        sessionState.putString(KaasPreferences.Key.MIDDLEWARE_PUBLIC, sessionResponseToken.backendPublicKey);
        // Set last: if any earlier store or setter throws, the flag stays false and a later call
        // parses the token again.
        sessionState.putTrue(KaasPreferences.Key.SESSION_OPEN);
        return Single.just(OpenSessionResult.SUCCESSFUL);
    }

    /**
     * Parse SessionResponseToken to see it is valid
     *
     * @param params SessionResponseToken
     * @param emitter Emitter worker
     */
    private static void parseToken(final Params params,
                                   SingleEmitter<Pair<OpenSessionResult, SessionResponseTokenJson>> emitter) throws Exception {
        // split takes a regex, so '$' must be escaped; the token is expected as version, '$', then
        // a Base64 JSON payload.
        String[] tokenParts = params.sessionResponseToken.split("\\$");
        // Any version other than "1" yields UNKNOWN_ERROR rather than
        // INVALID_SESSION_RESPONSE_TOKEN.
        if("1".equals(tokenParts[0])) {

            byte[] sessionResponseTokenValueAsBytes = Base64.decode(tokenParts[1], Base64.DEFAULT);
            // Decoded bytes become a string in the platform default charset.
            String tokenAsString = new String(sessionResponseTokenValueAsBytes);
            Gson gson = new Gson();
            try {
                SessionResponseTokenJson responseToken = gson.fromJson(tokenAsString,
                        SessionResponseTokenJson.class);
                // Gson returns null for empty input, so an empty payload lands here instead of in
                // the catch.
                if (Checks.isNull(responseToken)
                        || Checks.isNull(responseToken.clearTextMessage)) {
                    Plop.e("Invalid SessionResponseToken! Please provide SessionResponseToken from the backend.");
                    emitter.onSuccess(new Pair<>(OpenSessionResult.INVALID_SESSION_RESPONSE_TOKEN, null));
                } else {
                    emitter.onSuccess(new Pair<>(OpenSessionResult.SUCCESSFUL, responseToken));
                }
            } catch (JsonSyntaxException e) {
                Plop.e(e, "Could not parse the SessionResponseToken!");
                emitter.onSuccess(new Pair<>(OpenSessionResult.INVALID_SESSION_RESPONSE_TOKEN, null));
            }
        } else {
            Plop.e("Unsupported SessionResponseToken version! Check that you are using latest SDK version!");
            emitter.onSuccess(new Pair<>(OpenSessionResult.UNKNOWN_ERROR, null));
        }
    }

    /**
     * POJO with input parameter
     */
    public static final class Params {

        /**
         * Raw token as passed in; toString prints it in full.
         */
        private final String sessionResponseToken;

        private Params(String sessionResponseToken) {
            this.sessionResponseToken = sessionResponseToken;
        }

        public static Params of(final String sessionResponseToken) {
            return new Params(sessionResponseToken);
        }

        /**
         * Params as string
         *
         * @return the params
         */
        @Override
        public final String toString() {
            return "Params{" +
                    "sessionResponseToken='" + this.sessionResponseToken + '\'' +
                    '}';
        }
    }
}
