/*
 * Maps each Bluetooth state to a string value.
 */
package app.bluetooth

enum class BluetoothState(val state: String) {
    BLUETOOTH_ON(state = "poweredOn"),
    BLUETOOTH_OFF(state = "poweredOff"),
    UNAUTHORIZED(state = "unauthorized")
}
