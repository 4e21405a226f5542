/*
 * Wraps one BLE peripheral, chosen by MAC address, as a KaasDevice. It copies the radio's
 * connection state into a shared BehaviorRelay and builds an authenticated KaasBleConnection on
 * demand. establishConnection runs a fixed pipeline: connect, raise the MTU, request high
 * connection priority, discover services to pick the device type, build a per-connection
 * component, then authenticate; only after authentication does the relay receive CONNECTED. The
 * constructor's long-lived subscription feeds every other state into the same relay, which
 * getConnectionState and observeConnectionStateChanges read. disconnect ends any active connection
 * flow through a trigger processor, and the flow's teardown revokes authentication and clears the
 * stored connection.
 */
package com.solraria.kaas.ble.internal;

import static android.bluetooth.BluetoothGatt.CONNECTION_PRIORITY_HIGH;

import android.bluetooth.BluetoothGattService;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasBleConnection.BleConnectionState;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.KaasDeviceConfig;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.exception.BleAuthenticationException;
import com.solraria.kaas.ble.exception.UnknownBleDeviceType;
import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.ble.internal.connection.ConnectionComponent;
import com.solraria.kaas.ble.internal.connection.ConnectionModule;
import com.solraria.kaas.logging.Plop;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleDeviceServices;
import com.polidea.rxandroidble2.Timeout;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Named;

import org.joda.time.DateTime;
import org.reactivestreams.Publisher;

@DeviceScope
public class KaasDeviceImpl implements KaasDevice {
    /**
     * Device handle for the MAC address given to the constructor; the state subscription and every
     * establishConnection call run on it.
     */
    private final RxBleDevice rxBleDevice;
    /**
     * Shared state holder: the constructor's subscription writes every state except CONNECTED, and
     * performAuthentication writes CONNECTED. getConnectionState and observeConnectionStateChanges
     * read it.
     */
    private final BehaviorRelay<BleConnectionState> connectionStateRelay;
    /**
     * Emits once per disconnect() call, and establishConnection ends its flow on the first
     * emission through takeUntil. It keeps no value, so a disconnect() made while no connection
     * flow is subscribed has no effect on a later one.
     */
    private final PublishProcessor<Object> disconnectTriggerSubject = PublishProcessor.create();
    private final ConnectionComponent.Builder connectionComponentBuilder;
    /**
     * Subscription to the radio's state stream, kept so that finalize can dispose it.
     */
    private final Disposable stateDisposable;
    /**
     * Passed to the library's connect call to bound how long setting up the link may take.
     */
    private final Timeout connectionTimeout;

    @Inject
    KaasDeviceImpl(RxBleClient rxBleClient,
                   BehaviorRelay<BleConnectionState> connectionStateRelay,
                   ConnectionComponent.Builder connectionComponentBuilder,
                   Timeout connectionTimeout,
                   @Named("string_mac_address") String macAddress) {
        this.connectionTimeout = connectionTimeout;
        this.connectionComponentBuilder = connectionComponentBuilder;
        this.connectionStateRelay = connectionStateRelay;
        // The subscription below starts here and lasts for the object's lifetime. Each
        // non-CONNECTED state is mapped and pushed into the relay, and retry() resubscribes after
        // any error so the relay keeps receiving states.
        this.rxBleDevice = rxBleClient.getBleDevice(macAddress);
        // CONNECTED is only published once authentication has succeeded
        this.stateDisposable = rxBleDevice.observeConnectionStateChanges()
                .filter(state -> state != RxBleConnection.RxBleConnectionState.CONNECTED)
                .subscribeOn(Schedulers.io())
                .map(toBleConnectionState())
                .retry()
                .doOnNext(KaasDeviceImpl.this.connectionStateRelay)
                .doOnSubscribe(data -> Plop.v("[BLE][MainState] Subscribed"))
                .doOnNext(r -> Plop.v("[BLE][MainState] New state %s", r))
                .doOnComplete(() -> Plop.v("[BLE][MainState] Completed"))
                .doOnError(throwable -> Plop.v("[BLE][MainState] Error %s", throwable.getMessage()))
                .doFinally(() -> Plop.v("[BLE][MainState] Finalized"))
                .toFlowable(BackpressureStrategy.LATEST)
                .subscribe();
    }

    /**
     * Builds the last step of establishConnection: it runs the controller's authentication and
     * emits the connection unchanged only when the status is successful. A failed status becomes a
     * BleAuthenticationException carrying the status text, which errors the whole connection flow
     * and triggers its teardown. On success CONNECTED is pushed into the relay.
     */
    private static Function<KaasBleConnection, Publisher<KaasBleConnection>> performAuthentication(AuthenticationController authenticationController, BehaviorRelay<BleConnectionState> connectionStateRelay) {
        return bleConnection -> authenticationController.authenticate(bleConnection)
                .toFlowable()
                .flatMap(authenticationStatus -> {
                    if (authenticationStatus.isSuccessful()) {
                        return Flowable.just(bleConnection);
                    } else {
                        final String message = String.format("Authentication failed with status %s", authenticationStatus.toString());
                        return Flowable.error(new BleAuthenticationException(message));
                    }
                })
                .doOnError(throwable -> Plop.e("Authentication error %s", throwable.getMessage()))
                .doOnNext(kaasBleConnection -> connectionStateRelay.accept(BleConnectionState.CONNECTED));
    }

    /**
     * Turns the library's priority request, which is a completable, into an observable. It emits
     * the same connection once the request completes, and forwards the request's error otherwise.
     */
    private static Function<RxBleConnection, ObservableSource<RxBleConnection>> applyHighConnectionPriorityIfPossible() {
        return bleConnection -> Observable.<RxBleConnection>create(e -> bleConnection.requestConnectionPriority(CONNECTION_PRIORITY_HIGH, DELAY_TIME_CONNECTION_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribe(() -> e.onNext(bleConnection), e::onError));
    }

    /**
     * Delay, in milliseconds, passed to the connection priority request.
     */
    private static final int DELAY_TIME_CONNECTION_INTERVAL = 200;

    /**
     * Maps library states one-to-one onto the public enum; any value not listed falls through to
     * DISCONNECTED.
     */
    private static Function<RxBleConnection.RxBleConnectionState, BleConnectionState> toBleConnectionState() {
        return state -> {
            switch (state) {
                case CONNECTING:
                    return BleConnectionState.CONNECTING;
                case CONNECTED:
                    return BleConnectionState.CONNECTED;
                case DISCONNECTING:
                    return BleConnectionState.DISCONNECTING;
                case DISCONNECTED:
                default:
                    return BleConnectionState.DISCONNECTED;
            }
        };
    }

    /**
     * Requests the MTU size from the device config, discards the negotiated size the request
     * returns, and passes the same connection on. The next step therefore runs only after the MTU
     * exchange finishes, and a failed request errors the flow.
     */
    private static Function<RxBleConnection, ObservableSource<RxBleConnection>> applyMaxMtu(KaasDeviceConfig deviceConfig) {
        return bleConnection -> {
            return bleConnection
                    .requestMtu(deviceConfig.getMaxBleMtuSize())
                    .toObservable()
                    .map((integer) -> bleConnection);
        };
    }

    /**
     * Third step of establishConnection: discovers services, derives the device type from them and
     * builds the matching connection component, turning each RxBleConnection into one
     * KaasBleConnection.
     */
    private Function<RxBleConnection, ObservableSource<KaasBleConnection>> createConnectionComponent(ConnectionComponent.Builder connectionComponentBuilder) {
        return new Function<RxBleConnection, ObservableSource<KaasBleConnection>>() {
            // Both supported types give the same shared builder a new ConnectionModule holding
            // this connection and the type, then take a different connection object from the built
            // component. Any other type throws IllegalArgumentException, which surfaces as an
            // error in the flow.
            private Function<KaasDevice.Type, KaasBleConnection> createComponent(RxBleConnection bleConnection) {
                return type -> {
                    switch (type) {
                        case Rabbit:
                            return connectionComponentBuilder
                                    .connectionModule(new ConnectionModule(bleConnection, type))
                                    .build()
                                    .rabbitBleConnection();
                        case RemoteCloudKeyGenTwo:
                            return connectionComponentBuilder
                                    .connectionModule(new ConnectionModule(bleConnection, type))
                                    .build()
                                    .rckTwoBleConnection();
                        default:
                            throw new IllegalArgumentException("Device not compatible");
                    }
                };
            }

            // Matching is by string: UUID.toString yields lowercase hex, which matches the
            // lowercase lists below. containsAll allows extra services and ignores order.
            private Function<RxBleDeviceServices, KaasDevice.Type> toKaasType() {
                return deviceServices -> {
                    final List<String> foundUuidsInString = new ArrayList<>();
                    for (BluetoothGattService bluetoothGattService : deviceServices.getBluetoothGattServices()) {
                        Plop.v("Discovered service UUID: %s", bluetoothGattService.getUuid().toString());
                        foundUuidsInString.add(bluetoothGattService.getUuid().toString());
                    }
                    final List<String> expectedRabbitServices = Arrays.asList(
                            "d2fbdd80-b334-4e4b-9f7b-3ac76cc08b28",
                            "dc14cd20-5dc9-4b87-3ff6-dc2008be14f8",
                            "d8a7ae19-4df8-4c1e-9fe4-d47097ad10f7"
                    );
                    final List<String> expectedRckTwoServices = Arrays.asList(
                            "d2fbdd80-b334-4e4b-9f7b-3ac76cc08b28",
                            "00001801-0000-1000-8000-00805f9b34fb",
                            "d8a7ae19-4df8-4c1e-9fe4-d47097ad10f7"
                    );
                    // Rabbit is checked first, so a device exposing the union of both sets is
                    // typed Rabbit. The two sets share two entries and differ in one. For example,
                    // a device reporting the two shared UUIDs plus only the second RckTwo entry
                    // fails the first check and is typed RemoteCloudKeyGenTwo; a device missing a
                    // shared entry matches neither.
                    if (foundUuidsInString.containsAll(expectedRabbitServices)) {
                        return KaasDevice.Type.Rabbit;
                    } else if (foundUuidsInString.containsAll(expectedRckTwoServices)) {
                        return KaasDevice.Type.RemoteCloudKeyGenTwo;
                    } else {
                        // Thrown inside map, this becomes an error of the discovery single, and
                        // apply retries on it.
                        throw new UnknownBleDeviceType("Unknown device type");
                    }
                };
            }

            @Override
            public ObservableSource<KaasBleConnection> apply(RxBleConnection bleConnection) {
                // retry(3, ...) resubscribes to service discovery up to three more times, but only
                // when the error is UnknownBleDeviceType. A fourth unknown result, or any other
                // error, passes downstream and fails the connection flow.
                return bleConnection
                        .discoverServices()
                        .map(toKaasType())
                        .retry(3, throwable -> throwable instanceof UnknownBleDeviceType)
                        .doOnSuccess(type -> Plop.d("[BLE][Connection] - Device Type: %s", type.toString()))
                        .map(createComponent(bleConnection))
                        .toObservable();
            }
        };
    }

    @Override
    public void disconnect() {
        // Reaches only flows already subscribed to establishConnection. Their takeUntil completes
        // them, which cancels the library connection upstream and runs their doFinally.
        disconnectTriggerSubject.onNext(new Object());
    }

    @Override
    public Flowable<KaasBleConnection> establishConnection(KaasDeviceConfig deviceConfig) {
        // Start time for this call only, set when the returned flow is subscribed and read once
        // the component is built, to log how long the setup steps took.
        final AtomicReference<DateTime> startTime = new AtomicReference<>();
        // autoConnect is false, so this is a direct connection attempt bounded by
        // connectionTimeout. The steps run in a fixed order: MTU, then priority, then service
        // discovery and component creation, then authentication, so authentication runs over the
        // fully configured link.
        return rxBleDevice.establishConnection(false, this.connectionTimeout)
                .doOnNext(bleConnection -> Plop.d("[BLE][Connection] - Connected"))
                .flatMap(applyMaxMtu(deviceConfig))
                .flatMap(applyHighConnectionPriorityIfPossible())
                .doOnNext(bleConnection -> Plop.d("[BLE][Connection] - High speed enabled"))
                .flatMap(createConnectionComponent(connectionComponentBuilder))
                .doOnNext(kaasBleConnection -> Plop.d("[BLE][Connection] - Kaas Connection Component created"))
                .doOnSubscribe(disposable -> startTime.set(new DateTime()))
                .doOnNext(period -> Plop.d("[SPEED] [BLE CONNECTION] [%s]", Utils.parseToIntervalTime(startTime.get(), new DateTime())))
                .toFlowable(BackpressureStrategy.LATEST)
                .flatMap(performAuthentication(deviceConfig.getAuthenticationController(), connectionStateRelay))
                .doOnNext(kaasBleConnection -> Plop.d("[BLE][Connection] - Authentication succeed"))
                .doOnNext(kaasBleConnectionAtomic::set)
                .takeUntil(disconnectTriggerSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs once however the flow ends, whether by disconnect trigger, error or
                    // cancellation. Afterwards authentication is revoked and getKaasBleConnection
                    // returns null.
                    Plop.d("Connection closed!");
                    deviceConfig.getAuthenticationController().revoke();
                    kaasBleConnectionAtomic.set(null);
                });
    }

    @Override
    protected void finalize() throws Throwable {
        Plop.d("[BLE] Device instance is being destroyed");
        stateDisposable.dispose();
        super.finalize();
    }

    /**
     * Latest authenticated connection. establishConnection sets it after authentication and resets
     * it to null in its teardown, so it is null whenever no authenticated connection exists.
     */
    private final AtomicReference<KaasBleConnection> kaasBleConnectionAtomic = new AtomicReference<>();

    @Override
    public BleConnectionState getConnectionState() {
        // Returns null if the relay has never received a value.
        return connectionStateRelay.getValue();
    }

    @Override
    public KaasBleConnection getKaasBleConnection() {
        return kaasBleConnectionAtomic.get();
    }

    @Override
    public String getName() {
        return rxBleDevice.getName();
    }

    @Override
    public Flowable<BleConnectionState> observeConnectionStateChanges() {
        // The relay replays its current value to each new subscriber. distinctUntilChanged drops
        // repeats and skip(1) drops the first item, so a subscriber joining while the relay holds
        // DISCONNECTED sees only later, different states, such as CONNECTING and then CONNECTED.
        return connectionStateRelay
                .distinctUntilChanged()
                .doOnNext(bleConnectionState -> Plop.v("[BLE][State] Last state %s", bleConnectionState))
                .skip(1)
                .toFlowable(BackpressureStrategy.LATEST)
                .doOnSubscribe(disposable -> Plop.v("[BLE][State] Subscribed"))
                .doOnError(throwable -> Plop.v("[BLE][State] Error %s", throwable.getMessage()))
                .doOnNext(connectionState -> Plop.v("[BLE][State] Changed: %s", connectionState));
    }
}
