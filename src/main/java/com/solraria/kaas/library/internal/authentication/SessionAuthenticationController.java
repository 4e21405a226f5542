/*
 * Authenticates a BLE connection as a fixed chain of steps: it starts the ECU command sender,
 * optionally checks time synchronisation, synchronises ECU messages, loads the virtual key, opens
 * a TLS session through SecurityController and maps the result to an AuthenticationState. If the
 * session fails because the user is not authenticated, the user is prompted and the session is
 * retried when the user confirms. After a success, a long-running subscription pushes newly
 * observed ECU messages and is kept in the disposable field. revoke closes the session, stops the
 * sender and disposes that subscription. Each phase logs its duration from a start timestamp
 * created for each call.
 */
package com.solraria.kaas.library.internal.authentication;

import org.reactivestreams.Publisher;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.RabbitBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.KAAS;
import com.solraria.kaas.library.model.SyncResult;
import com.solraria.kaas.library.exception.ble.KaaSBleTimeSyncException;
import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.library.internal.ecu.EcuMessageSync;
import com.solraria.kaas.library.internal.ecu.EcuCommandSender;
import com.solraria.kaas.library.internal.ecu.time.TimeSyncResult;
import com.solraria.kaas.library.internal.ecu.time.TimeSync;
import com.solraria.kaas.logging.Plop;

import android.security.keystore.UserNotAuthenticatedException;

import com.solraria.kaas.library.Util;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Named;

import io.reactivex.functions.Function;

import org.joda.time.DateTime;

public final class SessionAuthenticationController implements AuthenticationController {

    private final EcuMessageSync ecuMessageSync;
    private final EcuCommandSender tlsSessionSync;
    private final TimeSync timeSync;
    private final SecurityController securityController;
    private final UserAuthenticationController userAuthenticationController;
    private final VirtualKeyRepository virtualKeyRepository;
    private final VirtualKeyPrivate virtualKeyPrivate;
    /**
     * Set by syncEcuMessagesIfAuthenticated after a successful authenticate and null until then;
     * each later success replaces it.
     */
    private Disposable disposable;
    /**
     * When true, authenticate never calls TimeSync and goes on as if the check had returned
     * SKIPPED.
     */
    private boolean skipTimeSync;

    public SessionAuthenticationController(EcuMessageSync ecuMessageSync,
                                           EcuCommandSender tlsSessionSync,
                                           @Named("RabbitTimeSynchronisationController") TimeSync timeSync,
                                           SecurityController securityController,
                                           VirtualKeyRepository virtualKeyRepository,
                                           VirtualKeyPrivate virtualKeyPrivate,
                                           boolean skipTimeSync) {

        this.ecuMessageSync = ecuMessageSync;
        this.tlsSessionSync = tlsSessionSync;
        this.timeSync = timeSync;
        this.securityController = securityController;
        // Taken from the shared KAAS instance when this object is built, not from the constructor
        // arguments, so it may be absent; resolveAuthenticationError checks for that.
        this.userAuthenticationController = KAAS.shared.getUserAuthenticationController();
        this.virtualKeyRepository = virtualKeyRepository;
        this.virtualKeyPrivate = virtualKeyPrivate;
        this.skipTimeSync = skipTimeSync;
    }

    @Override
    public final Single<AuthenticationState> authenticate(KaasBleConnection kaasBleConnection) {
        // A fresh reference per call keeps concurrent authentications from overwriting each
        // other's timing; this one is passed down to the TLS phase.
        AtomicReference<DateTime> tlsSessionStartTimestamp = new AtomicReference<>();
        // Any connection that is not a RabbitBleConnection fails here with ClassCastException.
        RabbitBleConnection rabbitBleConnection = (RabbitBleConnection) kaasBleConnection;
        final TransferService transferService = rabbitBleConnection.getTransferService();
        final AuthService authService = rabbitBleConnection.getAuthService();

        // The sender starts as soon as authenticate is called, before the returned Single is
        // subscribed, and only revoke stops it.
        this.tlsSessionSync.start(transferService, virtualKeyPrivate);

        final Single<TimeSyncResult> syncTimeObservable;
        AtomicReference<DateTime> timeSyncStartTimestamp = new AtomicReference<>();
        // Skipping logs a zero duration and emits SKIPPED, which continueAfterTimeSync lets
        // through like any result other than the two NEEDED_BUT_* cases.
        if (skipTimeSync) {
            Plop.d("[SPEED] [TIME SYNC] [00:00.000]");
            syncTimeObservable = Single.just(TimeSyncResult.SKIPPED);
        } else {
            syncTimeObservable = timeSync.checkStatus(transferService, virtualKeyPrivate)
                                         .doOnSubscribe(b_ -> recordTimeSyncStart(timeSyncStartTimestamp, b_))
                                         .doOnSuccess(syncResult -> logTimeSyncDuration(timeSyncStartTimestamp, syncResult));
        }

        // Nothing below runs until the caller subscribes, and an error in any phase ends the
        // Single before the ECU update subscription is started.
        return syncTimeObservable.flatMap(syncResult ->
                                            continueAfterTimeSync(transferService,
                                                                  authService,
                                                                  tlsSessionStartTimestamp,
                                                                  syncResult))
                       .doOnSuccess(authenticationState -> syncEcuMessagesIfAuthenticated(transferService, authenticationState));
    }

    @Override
    public final void revoke() {
        // The order is session first, then sender, then the update subscription; disposable is
        // still null if no authentication has succeeded.
        securityController.closeSession();
        tlsSessionSync.stop();

        if (disposable != null)
            disposable.dispose();
    }


    private SingleSource<AuthenticationState> continueAfterTimeSync(TransferService transferService,
                                                           AuthService authService,
                                                           AtomicReference<DateTime> tlsSessionStartTimestamp,
                                                           TimeSyncResult timeSyncState) throws Exception {
        switch (timeSyncState) {
            case NEEDED_BUT_NO_INTERNET_CONNECTION:
            case NEEDED_BUT_BAD_INTERNET_CONNECTION:
                // Passing a Callable creates a fresh KaaSBleTimeSyncException for each subscriber.
                return Single.error(KaaSBleTimeSyncException::new);
            default:
                AtomicReference<DateTime> ecuSyncStartTimestamp = new AtomicReference<>();
                return ecuMessageSync.syncEcuMessages(transferService, virtualKeyPrivate)
                               .doOnSubscribe(b_ -> recordEcuSyncStart(ecuSyncStartTimestamp, b_))
                               .doOnSuccess(syncResult -> logEcuSyncDuration(ecuSyncStartTimestamp, syncResult))
                               .flatMap(syncResult -> openTlsSession(authService, tlsSessionStartTimestamp, syncResult));
        }
    }


    private SingleSource<AuthenticationState> openTlsSession(AuthService authService,
                                                    AtomicReference<DateTime> tlsSessionStartTimestamp,
                                                    SyncResult ecuSyncState) throws Exception {
        // A partial ECU sync is only logged, and the TLS session is opened anyway.
        if (!ecuSyncState.isSuccessful())
            Plop.w("Impossible to synchronize some ecu messages");

        // Because doOnSubscribe sits after flatMap, the logged TLS duration also covers loading
        // the key from the repository. The key loaded here, not the field, is the one handed to
        // the static openTlsSession.
        return virtualKeyRepository.getVirtualKey(virtualKeyPrivate.getId(), virtualKeyPrivate.isFlagClientDevicePublicKeyOnline())
                       .flatMap(vk -> openTlsSession(authService, securityController, userAuthenticationController, vk))
                       .doOnSubscribe(b_ -> recordTlsSessionStart(tlsSessionStartTimestamp, b_))
                       .doOnSuccess(state -> logTlsSessionDuration(tlsSessionStartTimestamp, state));
    }

    /**
     * retryWhen passes each failure to resolveAuthenticationError and then to
     * requestAuthentication. A value emitted from that chain resubscribes openSession, and an
     * error ends the Single with that error. So each time the user confirms after such a failure,
     * the session is reopened and can prompt again.
     */
    private static SingleSource<AuthenticationState> openTlsSession(AuthService authService,
                                                           SecurityController securityController,
                                                           UserAuthenticationController userAuthenticationController,
                                                           VirtualKeyPrivate virtualKeyPrivate) throws Exception {

        // A session failing for lack of user authentication is retried once the user has authenticated
        final Single<SecurityController.SessionResult> sessionResultSingle = securityController.openSession(new AuthServiceTlsCommunication(authService), virtualKeyPrivate, true)
                                                                          .retryWhen(performOpenSession -> performOpenSession
                                                                                                           .flatMap((Function<Throwable, Publisher<Throwable>>) throwable -> resolveAuthenticationError(userAuthenticationController, throwable))
                                                                                                           .flatMap((Function<Throwable, Publisher<?>>) throwable -> requestAuthentication(userAuthenticationController, throwable)));
        return sessionResultSingle.map(SessionAuthenticationController::toAuthenticationState);
    }

    /**
     * Both the Android keystore UserNotAuthenticatedException and the library exception of the
     * same name are passed on as values, which keeps the retry going. If Util.isNull reports that
     * no UserAuthenticationController is set, the error ends the attempt instead, and so does any
     * other kind of error.
     */
    private static Publisher<Throwable> resolveAuthenticationError(UserAuthenticationController userAuthenticationController, Throwable throwable) throws Exception {

        if (throwable instanceof UserNotAuthenticatedException) {
            if (Util.isNull(userAuthenticationController)) {
                Plop.e(throwable, "No implementation from UserAuthenticationController` provided");
                return Flowable.error(throwable);
            }
            return Flowable.just(throwable);
        } else if (throwable instanceof com.solraria.kaas.core.security.exception.UserNotAuthenticatedException) {
            if (Util.isNull(userAuthenticationController)) {
                Plop.e(throwable, "No implementation from UserAuthenticationController` provided");
                return Flowable.error(throwable);
            }
            return Flowable.just(throwable);
        }

        return Flowable.error(throwable);
    }

    /**
     * Waits up to two minutes for the user's answer. On timeout, the fallback publisher cancels
     * the pending prompt and emits false, so a timeout is treated like a refusal. Each Boolean
     * answer then decides the retry in retryIfAuthenticated.
     */
    private static Publisher<?> requestAuthentication(UserAuthenticationController userAuthenticationController,
                                                 Throwable throwable) throws Exception {
        return userAuthenticationController.requestUserAuthentication()
                       .timeout(2L, TimeUnit.MINUTES, b_ -> {
                           cancelAuthentication(userAuthenticationController, b_);
                           Flowable.just(false).subscribe(b_);
                       })
                       .flatMap((Boolean hasBeenAuthenticated)
                                  -> retryIfAuthenticated(throwable, hasBeenAuthenticated));
    }

    /**
     * true emits a value, so retryWhen resubscribes openSession. false raises the original
     * failure, which ends both the retry loop and the authentication Single with that error.
     */
    private static Publisher retryIfAuthenticated(Throwable throwable, Boolean hasBeenAuthenticated) throws Exception {
        if (!hasBeenAuthenticated) {
            return Flowable.error(throwable);
        }
        return Flowable.just(true);
    }

    private static void cancelAuthentication(UserAuthenticationController userAuthenticationController,
                                             org.reactivestreams.Subscriber b_) {
        // Withdraws the prompt that is still pending when the two-minute timeout fires.
        userAuthenticationController.requestCancelAuthentication();
    }


    /**
     * Each record/log pair stores the subscription time in its shared reference and, on success
     * only, logs the time elapsed until the emission; an error logs nothing.
     */
    private static void recordTimeSyncStart(AtomicReference<DateTime> timeSyncStartTimestamp, Disposable b_) throws Exception {
        timeSyncStartTimestamp.set(new DateTime());
    }

    private static void logTimeSyncDuration(AtomicReference<DateTime> timeSyncStartTimestamp, TimeSyncResult timeSyncState) throws Exception {
        final DateTime stopTimestamp = new DateTime();
        Plop.d("[SPEED] [TIME SYNC] [%s]", Utils.parseToIntervalTime(timeSyncStartTimestamp.get(), stopTimestamp));
    }

    private static void recordEcuSyncStart(AtomicReference<DateTime> ecuSyncStartTimestamp, Disposable b_) throws Exception {
        ecuSyncStartTimestamp.set(new DateTime());
    }

    private static void logEcuSyncDuration(AtomicReference<DateTime> ecuSyncStartTimestamp, SyncResult result) throws Exception {
        final DateTime stopTimestamp = new DateTime();
        Plop.d("[SPEED] [ECU MSG SYNC] [%s]", Utils.parseToIntervalTime(ecuSyncStartTimestamp.get(), stopTimestamp));
    }

    private static void recordTlsSessionStart(AtomicReference<DateTime> tlsSessionStartTimestamp, Disposable b_) throws Exception {
        tlsSessionStartTimestamp.set(new DateTime());
    }

    private static void logTlsSessionDuration(AtomicReference<DateTime> tlsSessionStartTimestamp, AuthenticationState state) throws Exception {
        final DateTime stopTimestamp = new DateTime();
        Plop.d("[SPEED] [TLS SESSION] [%s]", Utils.parseToIntervalTime(tlsSessionStartTimestamp.get(), stopTimestamp));
    }

    private static AuthenticationController.AuthenticationState toAuthenticationState(SecurityController.SessionResult sessionResult) throws Exception {
        // A TLS alert and an invalid key both count as a rejected authentication; any
        // SessionResult not named here yields ERROR_UNKNOWN rather than an error.
        switch (sessionResult) {
            case SUCCESSFUL:
                return AuthenticationController.AuthenticationState.SUCCESSFUL;
            case TLS_ALERT:
            case INVALID_KEY:
                return AuthenticationController.AuthenticationState.AUTHENTICATION_FAILED;
            default:
                return AuthenticationController.AuthenticationState.ERROR_UNKNOWN;
        }
    }

    /**
     * The subscription is not tied to the returned Single, so it lives on until revoke disposes
     * it. An error ends it and is only logged.
     */
    private void syncEcuMessagesIfAuthenticated(final TransferService transferService, AuthenticationState authenticationState) throws Exception {
        if (authenticationState.isSuccessful()) {
            disposable = ecuMessageSync.observeEcuMessages(virtualKeyPrivate)
                                 .flatMap(messages -> syncNewEcuMessages(transferService, messages))
                                 .subscribe(this::logEcuSyncResult, this::logEcuSyncError);
        }
    }

    /**
     * An empty update emits a successful SyncResult without touching the transfer service. A
     * non-empty one starts syncEcuMessages for the virtual key and does not pass the list itself.
     * With flatMap, a sync can still be running when the next update arrives.
     */
    private Publisher<SyncResult> syncNewEcuMessages(final TransferService transferService, final List messages) throws Exception {
        if (!messages.isEmpty()) {
            Plop.d("New Ecu messages received");
            return ecuMessageSync.syncEcuMessages(transferService, virtualKeyPrivate).toFlowable();
        }
        return Flowable.just(new SyncResult(true));
    }

    private void logEcuSyncResult(SyncResult state) throws Exception {
        Plop.d("Ecu messages successfully = %s sent to ACCM/ACCM+", state.isSuccessful());
    }

    private void logEcuSyncError(Throwable throwable) throws Exception {
        Plop.e(throwable, "An unexpected error occurred while ecu messages were retrieved");
    }

}
