/*
 * Carries the secure channel's raw bytes over BLE. send writes to the auth TX characteristic, and
 * receive listens on the auth RX characteristic. Both log each payload and each error.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.auth;

import com.solraria.kaas.ble.GattError;
import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.utils.LoggerUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Single;
import io.reactivex.Flowable;

import javax.inject.Inject;

import com.polidea.rxandroidble2.RxBleConnection;

public class AuthServiceImpl implements AuthService {

    private final RxBleConnection rxBleConnection;

    @Inject
    public AuthServiceImpl(RxBleConnection rxBleConnection) {
        this.rxBleConnection = rxBleConnection;
    }

    @Override
    public Flowable<byte[]> receive() {
        // The flattened notification Observable becomes a Flowable with DROP. Bytes that arrive
        // while the downstream has no pending demand are discarded, not buffered.
        return rxBleConnection.setupNotification(KaasBleProfile.Rabbit.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID)
                .flatMap(it -> it)
                .doOnNext(LoggerUtils.logCommunicationDebug("[TLS][RX]"))
                .doOnError(LoggerUtils.logErrorForDebug("[TLS][RX]"))
                .toFlowable(BackpressureStrategy.DROP);
    }

    @Override
    public Single<byte[]> send(byte[] data) {
        // Single.just is deferred to a flatMap so that retryWhen's resubscription repeats the
        // write itself. GattError's handler decides when to retry, using the retry count and the
        // two delay constants passed here.
        return Single.just(data)
                .flatMap(bytes -> this.rxBleConnection.writeCharacteristic(
                        KaasBleProfile.Rabbit.SecureChannelService.SCS_AUTH_TX_CHARACTERISTIC_UUID,
                        data))
                .doOnSuccess(LoggerUtils.logCommunicationDebug("[TLS][TX]"))
                .doOnError(LoggerUtils.logErrorForDebug("[TLS][TX]"))
                .retryWhen(GattError.retryOnGattError(GattError.NUMBER_OF_RETRY, GattError.DELAY_BETWEEN_RETRY, GattError.DELAY_BETWEEN_RETRY_BOOT));
    }
}
