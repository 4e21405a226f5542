/*
 * Suspending interface to a rental vehicle link. It reports lock, ignition, engine, Bluetooth and
 * permission state, connects with a state-change callback, and disconnects or releases.
 */
package app.rental

interface RentalVehicleConnection {
    suspend fun isVehicleLocked(): Boolean
    suspend fun isVehicleUnlocked(): Boolean
    suspend fun isIgnitionOn(): Boolean
    suspend fun isEngineRunning(): Boolean
    suspend fun disconnect()
    suspend fun isDeviceConnected(): Boolean
    suspend fun isBluetoothEnabled(): Boolean
    suspend fun connect(onConnectionStateChange: (Boolean, String) -> Unit)
    suspend fun release()
    suspend fun hasPermissions(): Boolean
}
