/*
 * Holds the Bluetooth state text, an icon drawable and an enabled flag. stateIcon chooses between
 * two resource ids based on that flag.
 */
package app.rental

import androidx.annotation.DrawableRes

import app.res.DimenIds

data class BluetoothUiData(
    val bluetoothStateText: String,
    @DrawableRes
    val bluetoothIcon: Int,
    val isBluetoothEnabled: Boolean
) {
    val stateIcon: Int get() = if (isBluetoothEnabled) DimenIds.bluetooth_state_enabled else DimenIds.bluetooth_state_disabled
}
