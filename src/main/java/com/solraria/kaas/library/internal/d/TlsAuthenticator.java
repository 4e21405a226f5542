/*
 * Authenticates a connection to an RCK2 device in a fixed order: time-sync check, ECU message
 * sync, then opening a TLS session with the stored virtual key. If a time sync is needed but the
 * internet connection is bad or missing, the chain stops early. A failed ECU sync only logs a
 * warning. The session result becomes an AuthenticationState. After a successful result, a watcher
 * is subscribed that resyncs ECU messages whenever new ones arrive. revoke closes the session,
 * stops the starters begun in authenticate and disposes that watcher, which is the only state the
 * two methods share.
 */
package com.solraria.kaas.library.internal.d;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rcktwo.RckTwoBleConnection;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.KAAS;
import com.solraria.kaas.library.internal.authentication.AuthServiceTlsCommunication;
import com.solraria.kaas.library.exception.ble.KaaSBleTimeSyncException;
import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.library.internal.ecu.EcuMessageSync;
import com.solraria.kaas.library.internal.ecu.EcuCommandSender;
import com.solraria.kaas.library.internal.ecu.time.TimeSyncResult;
import com.solraria.kaas.library.internal.ecu.time.TimeSync;
import com.solraria.kaas.library.model.SyncResult;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;

public final class TlsAuthenticator implements AuthenticationController {

    private final SecurityController securityController;
    private final EcuCommandSender sessionHandler;
    private final TimeSync  timeSync;
    private final EcuMessageSync ecuMessages;
    /**
     * Read once from KAAS.shared at construction and passed to AuthRetryHandler, which copes with
     * it being null.
     */
    private final UserAuthenticationController userAuthController;

    private final VirtualKeyRepository virtualKeyRepository;
    private final VirtualKeyPrivate virtualKey;
    /**
     * Set only when authentication succeeds; null until then, which is why revoke checks it.
     */
    private Disposable disposable;

    public TlsAuthenticator(EcuMessageSync  ecuMessages, EcuCommandSender sessionHandler, TimeSync  timeSync,
            SecurityController securityController, VirtualKeyRepository repository, VirtualKeyPrivate virtualKey) {
        this.ecuMessages = ecuMessages;
        this.sessionHandler = sessionHandler;
        this.timeSync = timeSync;
        this.securityController = securityController;
        this.userAuthController = KAAS.shared.getUserAuthenticationController();
        this.virtualKeyRepository = repository;
        this.virtualKey = virtualKey;
    }

    @Override
    public final Single<AuthenticationState> authenticate(KaasBleConnection connection) {
        final AtomicReference<DateTime> tlsTime = new AtomicReference<>();
        // Only RckTwoBleConnection is accepted; any other connection type throws
        // ClassCastException right away, before a Single is returned.
        final RckTwoBleConnection rckConnection = (RckTwoBleConnection) connection;
        final TransferService transferService = rckConnection.getTransferService();
        final AuthService authService = rckConnection.getAuthService();

        // Both start calls run when authenticate is called, not when the returned Single is
        // subscribed; revoke stops them.
        sessionHandler.start(transferService, virtualKey);
        timeSync.start(transferService, virtualKey);

        // Set when the chain is subscribed, so the logged interval covers only the status check
        // itself.
        final AtomicReference<DateTime> timeSyncTime = new AtomicReference<>();
        return timeSync.checkStatus(transferService, virtualKey)
                .doOnSubscribe(b_ -> timeSyncTime.set(new DateTime()))
                .doOnSuccess(timeSyncState -> Plop.d("[SPEED] [TIME SYNC] [%s]", Utils.parseToIntervalTime(timeSyncTime.get(), new DateTime())))
                .flatMap(timeSyncState -> handleTimeSync(transferService, authService, tlsTime, timeSyncState))
                .doOnSuccess(ecuResult -> sendEcuMessages(transferService, ecuResult));
    }

    private SingleSource<AuthenticationState> handleTimeSync(TransferService transferService, AuthService authService, final AtomicReference<DateTime> tlsTime, TimeSyncResult timeSyncState) throws Exception {
        // Only the two no-connection states abort; every other TimeSyncResult continues to ECU
        // sync.
        switch (timeSyncState) {
            case NEEDED_BUT_BAD_INTERNET_CONNECTION:
            case NEEDED_BUT_NO_INTERNET_CONNECTION:
                // The constructor reference creates a new KaaSBleTimeSyncException for each
                // subscriber.
                return Single.error(KaaSBleTimeSyncException::new);
            default:
                final AtomicReference<DateTime> ecuTime = new AtomicReference<>();
                // ECU messages are synced before the TLS session opens, so the session step waits
                // for this sync to finish.
                return ecuMessages.syncEcuMessages(transferService, virtualKey)
                        .doOnSubscribe(b_ -> ecuTime.set(new DateTime()))
                        .doOnSuccess(result -> Plop.d("[SPEED] [ECU MSG SYNC] [%s]", Utils.parseToIntervalTime(ecuTime.get(), new DateTime())))
                        .flatMap(ecuResult -> authenticateWithVirtualKey(authService, tlsTime, ecuResult));
        }
    }

    private SingleSource<AuthenticationState> authenticateWithVirtualKey(AuthService authService, final AtomicReference<DateTime> tlsTime, SyncResult ecuResult) throws Exception {
        // A failed sync is not fatal; authentication goes on with a warning.
        if (!ecuResult.isSuccessful()) {
            Plop.w("Impossible to synchronize some ecu messages");
        }
        // Reloads the key by id from the repository and uses that copy for the session. tlsTime is
        // set when this lookup is subscribed, so the TLS timing includes the key read.
        return virtualKeyRepository.getVirtualKey(virtualKey.getId(), virtualKey.isFlagClientDevicePublicKeyOnline())
                .flatMap((Function<VirtualKeyPrivate, SingleSource<AuthenticationState>>) vk -> openAuthSession(authService, securityController, userAuthController, vk))
                .doOnSubscribe(b_ -> tlsTime.set(new DateTime()))
                .doOnSuccess(authenticationState -> Plop.d("[SPEED] [TLS SESSION] [%s]", Utils.parseToIntervalTime(tlsTime.get(), new DateTime())));
    }

    private static SingleSource<AuthenticationState> openAuthSession(AuthService authService,
            SecurityController securityController,
            UserAuthenticationController userAuthController,
            VirtualKeyPrivate vk) throws Exception {
        // retryWhen reopens the whole session after the user authenticates, and only a completed
        // session result is mapped.
        return securityController.openSession(new AuthServiceTlsCommunication(authService), vk, false)
                .retryWhen(new AuthRetryHandler(userAuthController))
                .map(TlsAuthenticator::toAuthenticationState);
    }

    private static AuthenticationState toAuthenticationState(SecurityController.SessionResult sessionResult) {
        // For example, TLS_ALERT and INVALID_KEY both give AUTHENTICATION_FAILED, and any value
        // not listed gives ERROR_UNKNOWN.
        switch (sessionResult) {
            case SUCCESSFUL:
                return AuthenticationState.SUCCESSFUL;
            case TLS_ALERT:
            case INVALID_KEY:
                return AuthenticationState.AUTHENTICATION_FAILED;
            default:
                return AuthenticationState.ERROR_UNKNOWN;
        }
    }

    @Override
    public final void revoke() {
        // The session is closed first, then the command sender and time sync are stopped, and the
        // watcher is disposed last if one was started.
        securityController.closeSession();
        sessionHandler.stop();
        timeSync.stop();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void sendEcuMessages(TransferService transferService, AuthenticationState state) throws Exception {
        // The watcher starts only on success. An empty batch yields a successful SyncResult
        // without contacting the ECU. Errors are logged, not propagated.
        if (state.isSuccessful()) {
            disposable = ecuMessages.observeEcuMessages(virtualKey)
                    .flatMap(messages -> {
                        if (!messages.isEmpty()) {
                            Plop.d("New ecu messages received");
                            // Each non-empty batch triggers a full sync over the same transfer
                            // service used during authentication.
                            return ecuMessages.syncEcuMessages(transferService, virtualKey).toFlowable();
                        } else {
                            return Flowable.just(new SyncResult(true));
                        }
                    })
                    .subscribe(ecuResult -> Plop.d("Ecu messages successfully = %s sent to RCK2 ", ecuResult.isSuccessful()),
                        e -> Plop.e(e, "An unexpected error occurred while ecu messages were retrieved")
                    );
        }
    }
}
