/*
 * Opens a BLE connection to the vehicle of the selected virtual key and reports it as a
 * ConnectionResult. createFlowable refuses with SessionClosedException when the session is not
 * open. Otherwise it resolves the selected key and hands it to scanAndConnect, which scans for the
 * device by Bluetooth name, authenticates through a config chosen by the key's module type, and
 * bounds scan plus connect with one timeout. The cancelled field carries state from the scan
 * callbacks to mapError, which turns BLE and timeout failures into the library's own exceptions.
 * Two timers log scan time and total connect time.
 */
package com.solraria.kaas.library.usecase;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.KaasDeviceConfig;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.exception.BleAuthenticationException;
import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.ble.internal.scan.KaasScanResult;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.Checks;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.ble.KaaSBleAuthenticationException;
import com.solraria.kaas.library.exception.ble.KaaSBleConnectionTimeoutException;
import com.solraria.kaas.library.exception.ble.KaaSBleDisconnectedException;
import com.solraria.kaas.library.exception.ble.KaaSBleException;
import com.solraria.kaas.library.exception.ble.KaaSBleScanDeviceNotFoundException;
import com.solraria.kaas.library.external.ConnectionResult;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.internal.authentication.SessionAuthenticationController;
import com.solraria.kaas.library.internal.d.TlsAuthenticator;
import com.solraria.kaas.library.internal.ecu.EcuCommandSender;
import com.solraria.kaas.library.internal.ecu.EcuMessageSync;
import com.solraria.kaas.library.internal.ecu.time.TimeSync;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.logging.Plop;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import org.joda.time.DateTime;

import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;

public class ConnectVehicleUseCase extends UseCase<ConnectionResult, ConnectVehicleUseCase.ConnectParams> {

    private final KaasBleClient bleClient;
    private final TimeSync stateTracker;
    private final SecurityController securityController;
    private final VirtualKeyRepository virtualKeyRepository;
    private final KaasPreferences sessionSettings;
    private final SelectedVirtualKeyProvider selectedKeyProvider;
    private final EcuCommandSender commandSource;
    private final EcuMessageSync messageSource;
    private final AuthenticationController authenticationController;

    // Set once the scan found the device, so a timeout after that is a connection timeout
    private boolean cancelled = false;

    /**
     * Immutable settings for one connect call, made only through Builder since the constructor is
     * private.
     */
    public static final class ConnectParams {
        private final long timeout;
        private final TimeUnit timeUnit;
        private final boolean disableDeviceTimeSynchronization;

        @Override
        public final String toString() {
            return new StringBuilder("Params{")
                    .append("timeout=").append(timeout)
                    .append(", timeUnit=").append(timeUnit)
                    .append(", disableDeviceTimeSynchronization=").append(disableDeviceTimeSynchronization)
                    .append('}').toString();
        }

        private ConnectParams(long timeout, TimeUnit timeUnit, boolean disableDeviceTimeSynchronization) {
            this.timeout = timeout;
            this.timeUnit = timeUnit;
            this.disableDeviceTimeSynchronization = disableDeviceTimeSynchronization;
        }

        /**
         * build() does no checking: if timeout(...) is never called, the timeout stays 0 and
         * timeUnit stays null, and the time-sync flag defaults to false.
         */
        public static final class Builder {
            private long timeout;
            private TimeUnit timeUnit;
            private boolean disableDeviceTimeSynchronization;

            public final ConnectParams build() {
                return new ConnectParams(timeout, timeUnit, disableDeviceTimeSynchronization);
            }

            /**
             * Sets value and unit together so they cannot be given apart; for example, timeout(10,
             * TimeUnit.SECONDS) lets scan plus connect run for up to ten seconds.
             */
            public final Builder timeout(long timeout, TimeUnit timeUnit) {
                this.timeout = timeout;
                this.timeUnit = timeUnit;
                return this;
            }

            public final Builder disableDeviceTimeSynchronization(boolean disableDeviceTimeSynchronization) {
                this.disableDeviceTimeSynchronization = disableDeviceTimeSynchronization;
                return this;
            }
        }
    }


    @Inject
    public ConnectVehicleUseCase(
            ThreadExecutor repository,
            SchedulerProvider throwableToEventMapper,
            KaasPreferences sessionSettings,
            KaasBleClient bleClient,
            VirtualKeyRepository virtualKeyRepository,
            SelectedVirtualKeyProvider selectedKeyProvider,
            TimeSync stateTracker,
            SecurityController securityController,
            EcuCommandSender commandSource,
            EcuMessageSync messageSource) {

        super(repository, throwableToEventMapper);
        this.selectedKeyProvider = selectedKeyProvider;
        this.stateTracker = stateTracker;
        this.sessionSettings = sessionSettings;
        this.bleClient = bleClient;
        this.virtualKeyRepository = virtualKeyRepository;
        this.securityController = securityController;
        this.commandSource = commandSource;
        this.messageSource = messageSource;
        this.authenticationController = null;
    }

    /**
     * Runs when the scan finds the device: marks the scan phase as over for mapError and logs the
     * time since onScanStart set the timer.
     */
    private void onScanResult(AtomicReference<DateTime> dateTime, KaasScanResult result) throws Exception {
        cancelled = true;
        Plop.d("[SPEED] [SCAN VEHICLE BEFORE CONNECTION] [%s]", Utils.parseToIntervalTime(dateTime.get(), new DateTime()));
    }

    /**
     * Runs on each subscription to the scan, clearing the flag left by any earlier call so a new
     * timeout is judged afresh, and starting the scan timer.
     */
    private void onScanStart(AtomicReference<DateTime> dateTime, Disposable disposable) throws Exception {
        cancelled = false;
        dateTime.set(new DateTime());
    }

    /**
     * Ignores the connection object, so every connection the device emits counts as success.
     */
    private static ConnectionResult toResult(KaasBleConnection kaasBleConnection) throws Exception {
        return ConnectionResult.SUCCESSFUL;
    }


    @Override
    protected final String tag() {
        return "ConnectVehicleUseCase";
    }

    @Override
    public final Flowable<ConnectionResult> createFlowable(ConnectParams params) {
        // The check runs when the Flowable is built, not when it is subscribed, so a session
        // closed in between is not noticed here.
        if (!sessionSettings.getBoolean(KaasPreferences.Key.SESSION_OPEN)) {
            return Flowable.error(new SessionClosedException(
                            "SDK session is closed, call KAAS#openSession() first"));
        }

        // Holds the start time shared by the subscribe and next callbacks below, one per built
        // Flowable.
        AtomicReference<DateTime> sharedTimer = new AtomicReference<>();


        // doOnSubscribe sits after flatMap, so the timer starts when the caller subscribes, before
        // the key is read; doOnNext then logs the whole elapsed time for each result.
        return selectedKeyProvider
                .getSelectedVirtualKey()
                .toFlowable()
                .flatMap((vkp) -> scanAndConnect(vkp, params))
                .doOnSubscribe((x) -> startTimer(sharedTimer, x))
                .doOnNext((x) -> logComplete(sharedTimer, x));
    }

    private static void startTimer(AtomicReference<DateTime> sharedTimer, Subscription subscription) throws Exception {
        sharedTimer.set(new DateTime());
    }

    /**
     * The timeout wraps the flatMap, so one limit covers scan and connect together. Example with
     * 10 seconds: no scan result by then gives a TimeoutException with cancelled false, which
     * becomes KaaSBleScanDeviceNotFoundException. A scan found at 3 seconds with no connection by
     * 10 gives KaaSBleConnectionTimeoutException(10). Errors from the scan or the connection pass
     * through mapError as well.
     */
    private Publisher<ConnectionResult> scanAndConnect(
            VirtualKeyPrivate virtualKey, ConnectParams params) throws Exception {
        // A separate timer from the one in createFlowable, measuring only the scan.
        AtomicReference<DateTime> sharedTimer = new AtomicReference<>();
        return bleClient
                .scanKaasDevice(virtualKey.getBluetoothName())
                .doOnSubscribe((x) -> onScanStart(sharedTimer, x))
                .doOnSuccess((x) -> onScanResult(sharedTimer, x))
                .toFlowable()
                .flatMap(x -> connectDevice(virtualKey, params, x))
                .timeout(Flowable.timer(params.timeout, params.timeUnit),
                        (x) -> complete(x))
                .onErrorResumeNext((Throwable e) -> mapError(params, e));
    }

    /**
     * Used as the per-item timeout selector. After the first result it returns a source that never
     * emits, so later items are never timed out and only the first item must arrive within the
     * limit.
     */
    private static Publisher<Long> complete(ConnectionResult x) throws Exception {
        return Flowable.never();
    }

    private static void logComplete(AtomicReference<DateTime> sharedTimer, ConnectionResult x) throws Exception {
        Plop.d("[SPEED] [COMPLETE CONNECTION] [%s]", Utils.parseToIntervalTime(sharedTimer.get(), new DateTime()));
    }

    /**
     * Checks run in order and the first match wins; anything not matched is wrapped in
     * KaaSBleException with the cause kept.
     */
    private Publisher<ConnectionResult> mapError(ConnectParams params, Throwable e) throws Exception {
        if (e instanceof BleAuthenticationException) {
            // Flowable.error with a constructor reference creates a new exception for each
            // subscriber.
            return Flowable.error(KaaSBleAuthenticationException::new);
        }

        if (e instanceof BleDisconnectedException) {
            return Flowable.error(KaaSBleDisconnectedException::new);
        }

        if (e instanceof TimeoutException) {
            // cancelled tells which phase timed out: true means the device was found and the
            // connection itself ran out of time.
            if (cancelled) {
                return Flowable.error(new KaaSBleConnectionTimeoutException(params.timeout));
            }

            return Flowable.error(KaaSBleScanDeviceNotFoundException::new);
        }

        return Flowable.error(new KaaSBleException(e));
    }

    /**
     * Skips authentication when the found device already reports itself connected, emitting
     * SUCCESSFUL at once.
     */
    private Publisher<ConnectionResult> connectDevice(VirtualKeyPrivate virtualKey, ConnectParams params, KaasScanResult result) throws Exception {
        KaasDevice device = result.getKaasDevice();
        if (device.getConnectionState().isConnected()) {
            return Flowable.just(ConnectionResult.SUCCESSFUL);
        }

        boolean disableDeviceTimeSynchronization = params.disableDeviceTimeSynchronization;

        // authenticationController is always null, so this branch does not run
        if (Checks.isValid(this.authenticationController)) {
            virtualKey.getSharedDeviceModuleType();
            ModuleType type = ModuleType.RABBIT;
            new KaasDeviceConfig.Builder(this.authenticationController, 0xf4).build();
        }

        KaasDeviceConfig config;
        // RCK_2 modules use TlsAuthenticator; every other module type, a null one included, uses
        // SessionAuthenticationController. Only the latter receives
        // disableDeviceTimeSynchronization, so the flag has no effect for RCK_2.
        if (virtualKey.getSharedDeviceModuleType() == ModuleType.RCK_2) {
            config = new KaasDeviceConfig.Builder(
                    new TlsAuthenticator(
                            messageSource,
                            commandSource, stateTracker, securityController, virtualKeyRepository, virtualKey),
                    0xf4).build();
        } else {
            config = new KaasDeviceConfig.Builder(
                    new SessionAuthenticationController(
                            messageSource,
                            commandSource, stateTracker, securityController, virtualKeyRepository, virtualKey, disableDeviceTimeSynchronization),
                    0xf4).build();
        }
        // Each connection emitted by establishConnection becomes one SUCCESSFUL; errors go up to
        // the timeout and mapError in scanAndConnect.
        return device.establishConnection(config).map(ConnectVehicleUseCase::toResult);
    }
}
