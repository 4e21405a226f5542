package via.driver.v2.carrental

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import via.driver.R

/**
 * isReadyToConnect is true for both Ready and Connected, so a connected state still reports ready.
 * textRes and iconRes show the state in the Bluetooth status item; canTryToConnect says whether a
 * new connection attempt may start from this state.
 */
sealed class ConnectionState(
    val isReadyToConnect: Boolean,
    @StringRes val textRes: Int,
    @DrawableRes val iconRes: Int,
    val canTryToConnect: Boolean,
) {
    object NotReady : ConnectionState(false, R.string.rental_bluetooth_disconnected, R.drawable.ic_bluetooth_disconnected, false)

    object Stopped : ConnectionState(false, R.string.rental_bluetooth_disconnected, R.drawable.ic_bluetooth_disconnected, true)

    object Ready : ConnectionState(true, R.string.rental_bluetooth_disconnected, R.drawable.ic_bluetooth_disconnected, true)

    object Connected : ConnectionState(true, R.string.rental_bluetooth_connected, R.drawable.ic_bluetooth_connected, false)

    object Connecting : ConnectionState(false, R.string.rental_bluetooth_connecting, R.drawable.ic_bluetooth_connecting, false)

    object Disconnected : ConnectionState(false, R.string.rental_bluetooth_disconnected, R.drawable.ic_bluetooth_disconnected, true)
}
