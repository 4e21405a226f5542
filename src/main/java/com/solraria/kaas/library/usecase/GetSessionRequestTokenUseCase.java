/*
 * Builds the session request token as a Single<SessionRequest>. The chain initialises the security
 * provider and creates an empty TokenBuilder. It then fills the builder with the online public
 * key, then the offline public key when offline authentication is asked for, and the push token
 * when push is enabled. The filled builder is serialised to JSON, Base64-encoded and wrapped.
 * Errors anywhere in the chain go through AuthenticationRetry, which may prompt the user and
 * resubscribe.
 */
package com.solraria.kaas.library.usecase;

import android.os.Build;
import android.util.Base64;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.KAAS;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.external.SessionRequest;
import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.library.internal.session.SessionRequestTokenJson;
import com.solraria.kaas.library.push.PushController;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.nio.charset.StandardCharsets;
import java.security.KeyStoreException;

import javax.inject.Inject;

/**
 * This class is responsible to generate the session request token. It uses rx to:
 * - generate the public key for online device encryption
 * - generate public key for offline communication, if offline authentication is necessary
 * - add phone information in order
 * - transform in json and base64 encoding
 */
public class GetSessionRequestTokenUseCase extends UseCase<SessionRequest, Boolean> {

    private final PushController pushController;
    private final SecurityController securityController;
    /**
     * Read once from KAAS.shared in the constructor, so a controller set there later is not seen;
     * when it is null, AuthenticationRetry passes every error straight through.
     */
    private final UserAuthenticationController authenticationController;

    @Inject
    public GetSessionRequestTokenUseCase(ThreadExecutor schedulers,
                           SchedulerProvider stateProvider,
                           PushController pushController,
                           SecurityController securityController) {
        super(schedulers, stateProvider);
        this.pushController = pushController;
        this.securityController = securityController;
        this.authenticationController = KAAS.shared.getUserAuthenticationController();
    }

    @Override
    protected final String tag() {
        return "GetSessionToken";
    }

    @Override
    protected final Single<SessionRequest> createSingle(Boolean offlineAuthentication) {
        // retryWhen sits after all filling steps, so a retry resubscribes from initProvider and
        // each attempt gets a fresh TokenBuilder; the builder becomes a SessionRequest only after
        // an attempt succeeds. The Boolean is unboxed for fetchOfflinePublicKey, so a null
        // argument throws NullPointerException when that step runs.
        return securityController.initProvider(offlineAuthentication)
                .map(this::createBuilder)
                .flatMap(tokenBuilder -> fetchOnlinePublicKey(securityController, tokenBuilder))
                .flatMap(tokenBuilder -> fetchOfflinePublicKey(offlineAuthentication,
                        securityController,
                        tokenBuilder))
                .flatMap(this::fetchPushToken)
                .retryWhen(new AuthenticationRetry(authenticationController))
                .map(TokenBuilder::build);
    }

    /**
     * An unsuccessful init becomes a KeyStoreException, which map turns into an error signal that
     * the retry logic handles like any other.
     */
    private TokenBuilder createBuilder(SecurityController.InitResult initResult) throws Exception {
        if (initResult.isSuccessful()) {
            return new TokenBuilder();
        } else {
            throw new KeyStoreException("Keystore not initialized");
        }
    }

    private static SingleSource<TokenBuilder> fetchOnlinePublicKey(SecurityController securityController,
                                                          TokenBuilder tokenBuilder)
            throws Exception {
        return securityController.getPublicKey(true)
                .map(publicKey -> withOnlinePublicKey(tokenBuilder, publicKey));
    }

    private static SingleSource<TokenBuilder> fetchOfflinePublicKey(boolean requiresPublicKeySignature,
                                                           SecurityController securityController,
                                                           TokenBuilder tokenBuilder)
            throws Exception {
        // When false, the builder passes through with offlinePublicKey left at its initial value,
        // and no second key request is made.
        if (!requiresPublicKeySignature) {
            return Single.just(tokenBuilder);
        }

        return securityController.getPublicKey(false)
                .map(publicKey -> withOfflinePublicKey(tokenBuilder, publicKey));
    }

    private SingleSource<TokenBuilder> fetchPushToken(TokenBuilder tokenBuilder)
            throws Exception {
        // With push disabled the token stays null; Gson omits null fields by default, so
        // pushProviderToken is then absent from the JSON.
        if (pushController.isEnabled()) {
            return pushController.getPushToken()
                    .flatMap(pushToken -> withPushToken(tokenBuilder, pushToken));
        } else {
            return Single.just(tokenBuilder);
        }
    }

    private static TokenBuilder withOnlinePublicKey(TokenBuilder tokenBuilder, String publicKey)
            throws Exception {
        tokenBuilder.onlinePublicKey = publicKey;
        return tokenBuilder;
    }

    private static TokenBuilder withOfflinePublicKey(TokenBuilder tokenBuilder, String publicKey)
            throws Exception {
        tokenBuilder.offlinePublicKey = publicKey;
        return tokenBuilder;
    }

    private static SingleSource<TokenBuilder> withPushToken(TokenBuilder tokenBuilder, String pushToken)
            throws Exception {
        tokenBuilder.pushToken = pushToken;
        return Single.just(tokenBuilder);
    }

    /**
     * Mutable holder that each step fills in place and returns, so every step sees the same
     * instance within one attempt; the private constructor means only the enclosing class creates
     * it.
     */
    final class TokenBuilder {
        private String onlinePublicKey;
        private String offlinePublicKey = ""; // stays empty when offline authentication is not requested
        private String pushToken;

        private TokenBuilder() {
        }

        final SessionRequest build() {
            return new SessionRequest(toString());
        }

        @Override
        public final String toString() {
            SessionRequestTokenJson remote = new SessionRequestTokenJson();
            remote.version = 1;
            remote.offlinePublicKey = offlinePublicKey;
            remote.onlinePublicKey = onlinePublicKey;
            remote.phoneBrand = Build.BRAND;
            remote.phoneModel = Build.MODEL;
            remote.phoneOS = "Android";
            remote.phoneOSVersion = Integer.toString(Build.VERSION.SDK_INT);
            // version and sdkVersion are fixed literals here, not read from any build setting.
            remote.sdkVersion = "1.2.1";
            remote.pushProviderToken = pushToken;

            // The result is "1", then "$", then the Base64 of the UTF-8 JSON; Base64.DEFAULT
            // inserts line breaks into long output and ends with a newline, so the token can
            // contain newline characters.
            return String.format("%s%s%s",
                    "1",
                    "$",
                    Base64.encodeToString(
                            new Gson().toJson(remote).getBytes(StandardCharsets.UTF_8),
                            Base64.DEFAULT));
        }
    }
}
