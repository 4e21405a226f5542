/*
 * Per-device injection component: its builder takes a DeviceModule, and the component hands out
 * the KaasDevice.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.KaasDevice;

@DeviceScope
public interface DeviceComponent {

    interface Builder {
        Builder deviceModule(DeviceModule deviceModule);
        DeviceComponent build();
    }

    KaasDevice provideDevice();

}
