/*
 * Hands out one KaasDevice per MAC address, building and caching a device component the first time
 * an address is seen with a non-null name. Later calls for the same address reuse the cached
 * component's device, whatever name they pass.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.ClientScope;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.internal.cache.DeviceComponentCache;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

@ClientScope
public class KaasDeviceProvider {
    private final Provider<DeviceComponent.Builder> deviceComponentBuilder;
    private final Map<String, DeviceComponent> cachedDeviceComponents;

    @Inject
    public KaasDeviceProvider(DeviceComponentCache cachedDeviceComponents, Provider<DeviceComponent.Builder> deviceComponentBuilder) {
        this.cachedDeviceComponents = cachedDeviceComponents;
        this.deviceComponentBuilder = deviceComponentBuilder;
    }

    /**
     * Uses a double-checked lookup. A lock-free read serves the common cached case; on a miss the
     * map is locked and read again, so two threads asking for the same new address do not both
     * build a component. With no cached entry and a null deviceName, nothing is built and null is
     * returned.
     */
    public KaasDevice getKaasDevice(String macAddress, String deviceName) {
        final DeviceComponent deviceComponent = this.cachedDeviceComponents.get(macAddress);
        if (deviceComponent != null) {
            return deviceComponent.provideDevice();
        } else {
            synchronized (cachedDeviceComponents) {
                final DeviceComponent deviceComponentSynced = this.cachedDeviceComponents.get(macAddress);
                if (deviceComponentSynced != null) {
                    return deviceComponentSynced.provideDevice();
                } else {
                    if (deviceName != null) {
                        final DeviceComponent newDeviceComponent = deviceComponentBuilder.get()
                                .deviceModule(new DeviceModule(macAddress, deviceName))
                                .build();
                        final KaasDevice rxKaasDevice = newDeviceComponent.provideDevice();
                        // The entry is stored under the lock only after the device has been
                        // obtained, so if building fails no cache entry is left behind.
                        this.cachedDeviceComponents.put(macAddress, newDeviceComponent);
                        return rxKaasDevice;
                    } else {
                        return null;
                    }
                }
            }
        }
    }
}
