/*
 * Exposes KaasDeviceImpl as the KaasDevice binding for injection.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.KaasDevice;

abstract class DeviceModuleBinder {

    abstract KaasDevice bindDevice(KaasDeviceImpl kaasDevice);

}
