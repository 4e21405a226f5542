/*
 * Implements the public BLE client on top of RxBleClient. Bluetooth states are mapped one to one,
 * with every other state shown as READY. Both scan methods run an unfiltered scan and then filter
 * by the advertised name, whose pattern decides the device type. Each match is turned into a
 * KaasScanResult holding the device from the shared KaasDeviceProvider and the RSSI.
 */
package com.solraria.kaas.ble;

import com.solraria.kaas.ble.internal.KaasDeviceProvider;
import com.solraria.kaas.ble.internal.scan.KaasScanResult;
import com.solraria.kaas.logging.Plop;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;

import javax.inject.Inject;

import com.polidea.rxandroidble2.RxBleClient;

import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

public class KaasBleClientImpl extends KaasBleClient {

    private final RxBleClient rxBleClient;
    private final KaasDeviceProvider kaasDeviceProvider;

    @Inject
    KaasBleClientImpl(
            KaasDeviceProvider kaasDeviceProvider,
            RxBleClient rxBleClient) {
        this.kaasDeviceProvider = kaasDeviceProvider;
        this.rxBleClient = rxBleClient;
    }

    @Override
    public KaasDevice getKaasDevice(String macAddress) {
        return kaasDeviceProvider.getKaasDevice(macAddress, null);
    }

    @Override
    public State getState() {
        return stateMapper(rxBleClient.getState());
    }

    @Override
    public Flowable<State> observeStateChanges() {
        // startWith makes each subscriber get the current state first, before any change; DROP
        // discards states the subscriber cannot yet take.
        return rxBleClient.observeStateChanges()
                .startWith(rxBleClient.getState())
                .toFlowable(BackpressureStrategy.DROP)
                .map(KaasBleClientImpl::stateMapper);
    }

    @Override
    public Single<KaasScanResult> scanKaasDevice(String deviceName) {
        Plop.d("Scanning device %s...", deviceName);

        ScanSettings scanSettings = new ScanSettings.Builder()
                .setScanMode(2)
                .setCallbackType(1)
                .build();

        // An empty filter lets the scan report every device, so matching rests only on the name
        // predicate.
        ScanFilter scanFilter = new ScanFilter.Builder()
                .build();

        // firstOrError keeps only the first matching result and ends the scan with it; if the scan
        // completes with no match, the Single errors instead.
        return rxBleClient.scanBleDevices(scanSettings, scanFilter)
                .filter(filterDeviceName(deviceName))
                .firstOrError()
                .map(toKaasDevice(kaasDeviceProvider));
    }

    @Override
    public Flowable<KaasScanResult> scanKaasDevices(KaasDevice.Type... kaasDeviceType) {
        ScanSettings scanSettings = new ScanSettings.Builder()
                .setScanMode(2)
                .setCallbackType(1)
                .build();

        ScanFilter scanFilter = new ScanFilter.Builder()
                .build();

        return rxBleClient.scanBleDevices(scanSettings, scanFilter)
                .toFlowable(BackpressureStrategy.DROP)
                .filter(filterKaasDevices(kaasDeviceType))
                .map(toKaasDevice(kaasDeviceProvider));
    }

    public static State stateMapper(RxBleClient.State state) {
        switch (state) {
            case BLUETOOTH_NOT_AVAILABLE:
                return State.BLUETOOTH_NOT_AVAILABLE;
            case LOCATION_PERMISSION_NOT_GRANTED:
                return State.LOCATION_PERMISSION_NOT_GRANTED;
            case BLUETOOTH_NOT_ENABLED:
                return State.BLUETOOTH_NOT_ENABLED;
            case LOCATION_SERVICES_NOT_ENABLED:
                return State.LOCATION_SERVICES_NOT_ENABLED;
        }
        // Reached for READY and for any state not listed above.
        return State.READY;
    }

    public static Predicate<ScanResult> filterDeviceName(String deviceName) {
        return scanResult -> {
            String name = scanResult.getBleDevice().getName();
            // Null names never match; the comparison ignores case, so "abc" matches "ABC".
            return Utils.nonNull(name) && name.equalsIgnoreCase(deviceName);
        };
    }

    public static Predicate<ScanResult> filterKaasDevices(KaasDevice.Type... kaasDeviceType) {
        return scanResult -> {
            String name = scanResult.getBleDevice().getName();
            if (Utils.isNull(name)) {
                return false;
            } else {
                // Passes only if the name's type is Rabbit or RemoteCloudKeyGenTwo and that same
                // type was requested, so asking for Other never matches anything, and an empty
                // argument list rejects every result.
                for (KaasDevice.Type type : kaasDeviceType) {
                    KaasDevice.Type deviceType = getTypeFromName(name);
                    if (   (deviceType.equals(KaasDevice.Type.Rabbit) && KaasDevice.Type.Rabbit.equals(type))
                            || (deviceType.equals(KaasDevice.Type.RemoteCloudKeyGenTwo) && KaasDevice.Type.RemoteCloudKeyGenTwo.equals(type)) )
                        return true;
                }

                return false;
            }

        };
    }

    public static Function<ScanResult, KaasScanResult> toKaasDevice(KaasDeviceProvider kaasDeviceProvider) {
        return scanResult -> {
            // Filter functions prevent names from being null here, still check in case of bad api usage
            String name = scanResult.getBleDevice().getName();
            String macAddress = scanResult.getBleDevice().getMacAddress();
            if (Utils.isNull(name)) {
                throw new IllegalArgumentException("Filter function provided a null device name");
            }
            // The name comes first and the MAC address second in this call, whereas getKaasDevice
            // above passes the MAC address with null.
            KaasDevice kaasDevice = kaasDeviceProvider.getKaasDevice(name, macAddress);
            int rssi = scanResult.getRssi();
            return new KaasScanResult(kaasDevice, rssi, getTypeFromName(name));
        };
    }

    public static KaasDevice.Type getTypeFromName(String name) {

        // matches needs the whole name to fit: "0a1b-2c3d-4e5f60718293" gives Rabbit, but the same
        // with uppercase hex digits does not, and neither does an ACCM name with uppercase letters
        // after the prefix.
        if (name.matches("^[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}") ||
                name.matches("ACCM[a-z0-9]{16}")) {
            return KaasDevice.Type.Rabbit;
        } else if (name.matches("RCK[a-zA-Z0-9]{15}")) {
            return KaasDevice.Type.RemoteCloudKeyGenTwo;
        }

        return KaasDevice.Type.Other;
    }
}
