package com.solraria.kaas.ble;

import android.content.Context;

import androidx.annotation.Keep;

import com.solraria.kaas.ble.internal.scan.KaasScanResult;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Client to access actions and states of kaas specific ble devices.
 */
@Keep
public abstract class KaasBleClient {

    /**
     * States for {@link #getState()}.
     */
    @Keep
    public enum State {
        /**
         * Mapped one to one from BleClient.State. Any other client state becomes READY.
         */
        BLUETOOTH_NOT_AVAILABLE,
        LOCATION_PERMISSION_NOT_GRANTED,
        BLUETOOTH_NOT_ENABLED,
        LOCATION_SERVICES_NOT_ENABLED,
        READY
    }

    /**
     * Each call builds a new component graph, so two calls give independent clients with separate
     * device caches.
     */
    public static KaasBleClient create(Context context) {
        return DaggerClientComponent.builder()
                .clientModule(new ClientComponent.ClientModule(context))
                .build()
                .kaasBleClient();
    }

    /**
     * Return the kaas device for the given identifier.
     *
     * @return ble device
     */
    public abstract KaasDevice getKaasDevice(String macAddress);

    /**
     * @return Current Bluetooth client state.
     */
    public abstract State getState();

    /**
     * @return flowable to observe state changes.
     */
    public abstract Flowable<State> observeStateChanges();

    /**
     * Create a {@link Single} that will be emit to subscriber when a compatible device is found
     * with scan arguments provided.
     *
     * @param deviceName Name of searched device
     * @return Discovered kaas device
     */
    public abstract Single<KaasScanResult> scanKaasDevice(String deviceName);

    /**
     * Create a {@link Flowable} that will be emit to subscriber each time a compatible kaas device
     * was found during scan.
     *
     * @param kaasDeviceType types of device that should be scanned
     * @return Discovered kaas device
     */
    public abstract Flowable<KaasScanResult> scanKaasDevices(KaasDevice.Type... kaasDeviceType);

}
