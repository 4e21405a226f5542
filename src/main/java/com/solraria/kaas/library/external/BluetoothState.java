/*
 * Bluetooth readiness states: four not-ready conditions plus READY, with no data or behaviour
 * beyond the constant names.
 */
package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

@Keep
public enum BluetoothState {
    BLUETOOTH_NOT_AVAILABLE,
    LOCATION_PERMISSION_NOT_GRANTED,
    BLUETOOTH_NOT_ENABLED,
    LOCATION_SERVICES_NOT_ENABLED,
    READY;
}
