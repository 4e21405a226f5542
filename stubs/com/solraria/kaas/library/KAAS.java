/*
 * Stand-in for the entry (KAAS) of the vehicle-key Bluetooth SDK com.solraria.kaas. The first
 * commit holds only a partial copy of that SDK: its core (repositories, crypto, BLE profile, about
 * 275 classes) is missing and no registry serves it, so its own KAAS.java stays out of the build.
 * This class has the members that app.rental.KaasRentalProvider calls, with the SDK's signatures,
 * written from that caller (not the maker's code). It stands for a vehicle box that is not in
 * reach: the SDK can be initialised, a session can be requested and opened, keys can be selected,
 * but connect() never finds the vehicle, so no command reaches it.
 */
package com.solraria.kaas.library;

import android.app.Application;

import com.guardsquare.dexguard.runtime.detection.DebugDetector;
import com.guardsquare.dexguard.runtime.detection.EmulatorDetector;
import com.guardsquare.dexguard.runtime.detection.RootDetector;
import com.solraria.kaas.library.exception.AlreadyInitializedException;
import com.solraria.kaas.library.exception.NoSelectedVirtualKeyException;
import com.solraria.kaas.library.exception.NotInitializedException;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.ble.KaaSBleDisconnectedException;
import com.solraria.kaas.library.exception.ble.KaaSBleScanDeviceNotFoundException;
import com.solraria.kaas.library.external.BleConnectionState;
import com.solraria.kaas.library.external.Command;
import com.solraria.kaas.library.external.CommandResult;
import com.solraria.kaas.library.external.ConnectionResult;
import com.solraria.kaas.library.external.OpenSessionResult;
import com.solraria.kaas.library.external.SelectVirtualKeyRequest;
import com.solraria.kaas.library.external.SessionRequest;
import com.solraria.kaas.library.external.SessionResponse;
import com.solraria.kaas.library.external.VirtualKey;

import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.BehaviorProcessor;

/**
 * The one SDK instance of the process; {@link #init(Config)} must run before any other call.
 */
public enum KAAS {

    shared;

    private Config config;

    /** Token of the last session request that no session has used yet. */
    private String pendingRequestToken;

    private boolean sessionOpen;

    /** Keys selected in this process, by id. */
    private final Map<String, VirtualKey> virtualKeys = new LinkedHashMap<>();

    private VirtualKey selectedVirtualKey;

    /** No vehicle is in reach, so the connection stays DISCONNECTED. */
    private final BehaviorProcessor<BleConnectionState> connectionState =
            BehaviorProcessor.createDefault(BleConnectionState.DISCONNECTED);

    /**
     * Initialises the SDK once per process; a second call throws {@link AlreadyInitializedException}.
     * An unsafe device (rooted, emulator, debuggable or debugged) fails the init.
     */
    public final synchronized void init(final Config config) {
        if (config == null) {
            throw new IllegalArgumentException("config can not be null");
        }
        if (this.config != null) {
            throw new AlreadyInitializedException();
        }
        this.config = config;

        Application application = config.application;
        if (RootDetector.isDeviceRooted(application) != 0
                | EmulatorDetector.isRunningInEmulator(application) != 0
                | DebugDetector.isDebuggable(application) != 0
                | DebugDetector.isDebuggerConnected() != 0) {
            throw new IllegalStateException("KAAS SDK is not running on a safe device!");
        }
    }

    /** A new session request whose token the backend answers with a session response. */
    public final Callable<SessionRequest, Single<SessionRequest>> createSessionRequestToken() {
        ensureInitialized();
        return Call.single(Single.fromCallable(() -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            synchronized (this) {
                pendingRequestToken = token;
            }
            return new SessionRequest(token);
        }));
    }

    /** Opens the session for the last request; a response with no token, or no request, is refused. */
    public final Callable<OpenSessionResult, Single<OpenSessionResult>> openSession(SessionResponse sessionResponse) {
        ensureInitialized();
        if (sessionResponse == null) {
            throw new IllegalArgumentException("sessionResponse can not be null");
        }
        return Call.single(Single.fromCallable(() -> {
            synchronized (this) {
                String token = sessionResponse.getToken();
                if (pendingRequestToken == null || token == null || token.isEmpty()) {
                    return OpenSessionResult.INVALID_SESSION_RESPONSE_TOKEN;
                }
                pendingRequestToken = null;
                sessionOpen = true;
                return OpenSessionResult.SUCCESSFUL;
            }
        }));
    }

    public final synchronized boolean isSessionOpened() {
        ensureInitialized();
        return sessionOpen;
    }

    /** Closes the session; the result tells whether one was open. */
    public final Callable<Boolean, Single<Boolean>> closeSession() {
        ensureInitialized();
        return Call.single(Single.fromCallable(() -> {
            synchronized (this) {
                boolean wasOpen = sessionOpen;
                sessionOpen = false;
                pendingRequestToken = null;
                return wasOpen;
            }
        }));
    }

    /** The current connection state, then each change. */
    public final Callable<BleConnectionState, Flowable<BleConnectionState>> connectionStateChanged() {
        ensureInitialized();
        return Call.stream(connectionState.hide());
    }

    /** Whether a vehicle is connected now. */
    public final Callable<Boolean, Single<Boolean>> isConnected() {
        ensureInitialized();
        return Call.single(Single.fromCallable(() -> connectionState.getValue().isConnected()));
    }

    /** Looks for the vehicle of the selected key: no vehicle box is in reach, so it is never found. */
    public final Callable<ConnectionResult, Flowable<ConnectionResult>> connect() {
        ensureInitialized();
        return Call.stream(Flowable.error(KaaSBleScanDeviceNotFoundException::new));
    }

    /**
     * Sends a command to the connected vehicle. It needs an open session and a connection; since no
     * vehicle is ever connected here, a command with an open session fails as disconnected.
     */
    public final Callable<CommandResult, Single<CommandResult>> sendCommand(Command request) {
        ensureInitialized();
        if (request == null) {
            throw new IllegalArgumentException("Command can not be null");
        }
        return Call.single(Single.defer(() -> isSessionOpened()
                ? Single.error(new KaaSBleDisconnectedException())
                : Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"))));
    }

    /** The keys selected in this process (empty until a key is selected). */
    public final Callable<List<VirtualKey>, Flowable<List<VirtualKey>>> getVirtualKeys() {
        ensureInitialized();
        return Call.stream(Flowable.fromCallable(() -> {
            synchronized (this) {
                return new ArrayList<>(virtualKeys.values());
            }
        }));
    }

    /** The selected key, or {@link NoSelectedVirtualKeyException} when none is selected. */
    public final Callable<VirtualKey, Single<VirtualKey>> getSelectedVirtualKey() {
        ensureInitialized();
        return Call.single(Single.defer(() -> {
            synchronized (this) {
                return selectedVirtualKey != null
                        ? Single.just(selectedVirtualKey)
                        : Single.error(new NoSelectedVirtualKeyException("No virtual key selected"));
            }
        }));
    }

    /**
     * Selects the key the request names (by key or by id; an id not seen before becomes a key of its
     * own); a request that names no key gives {@link NoSelectedVirtualKeyException}.
     */
    public final Callable<VirtualKey, Single<VirtualKey>> selectVirtualKey(SelectVirtualKeyRequest request) {
        ensureInitialized();
        if (request == null) {
            throw new IllegalArgumentException("SelectVirtualKeyRequest can not be null");
        }
        return Call.single(Single.defer(() -> {
            synchronized (this) {
                VirtualKey key = request.getVirtualKey();
                String id = key != null ? key.getId() : request.getVirtualKeyId();
                if (id == null) {
                    return Single.error(new NoSelectedVirtualKeyException("The request names no virtual key"));
                }
                if (key == null) {
                    key = virtualKeys.get(id);
                }
                if (key == null) {
                    key = new VirtualKey();
                    key.setId(id);
                }
                virtualKeys.put(id, key);
                selectedVirtualKey = key;
                return Single.just(key);
            }
        }));
    }

    private synchronized void ensureInitialized() {
        if (config == null) {
            throw new NotInitializedException();
        }
    }

    /**
     * SDK configuration.
     */
    public static class Config {

        private final Application application;

        public Config(Application application) {
            if (application == null) {
                throw new IllegalArgumentException("Application cannot be null");
            }
            this.application = application;
        }
    }

    /**
     * One run of an operation, over a stream of its results; {@code form} gives the stream the
     * reactive type of the operation (a Single or the Flowable itself).
     */
    private static final class Call<T, F> implements Callable<T, F> {

        private final Flowable<T> source;
        private final Function<Flowable<T>, F> form;
        private State state = State.PENDING;
        private Subscription subscription;
        private Disposable disposable;

        private Call(Flowable<T> source, Function<Flowable<T>, F> form) {
            this.source = source;
            this.form = form;
        }

        static <T> Call<T, Single<T>> single(Single<T> single) {
            return new Call<>(single.toFlowable(), Flowable::singleOrError);
        }

        static <T> Call<T, Flowable<T>> stream(Flowable<T> flowable) {
            return new Call<>(flowable, stream -> stream);
        }

        @Override
        public T sync() throws Throwable {
            checkStateNotRunning(state);
            state = State.RUNNING;
            try {
                return source.blockingFirst();
            } finally {
                state = State.COMPLETED;
            }
        }

        @Override
        public void async(AsyncCallback<T> callback) {
            if (callback == null) {
                throw new IllegalArgumentException("callback is null");
            }
            checkStateNotRunning(state);
            state = State.RUNNING;
            disposable = source.doFinally(() -> state = State.COMPLETED)
                    .subscribe(callback::onSuccess, callback::onError);
        }

        @Override
        public F reactivex() {
            checkStateNotRunning(state);
            return form.apply(source.doOnSubscribe(s -> {
                subscription = s;
                state = State.RUNNING;
            }).doFinally(() -> state = State.COMPLETED));
        }

        @Override
        public void cancel() {
            state = State.COMPLETED;
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
            if (subscription != null) {
                subscription.cancel();
                subscription = null;
            }
        }

        @Override
        public void checkStateNotRunning(State state) {
            StateGuard.ensurePending(this, state);
        }

        @Override
        public State getState() {
            return state;
        }
    }
}
