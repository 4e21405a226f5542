/*
 * Reacts to emitted connection states: only Stopped calls the view model's
 * connectToBluetoothRentalDeviceIfEnabled, and every other state is ignored.
 */
package via.driver.v2.carrental

import kotlinx.coroutines.flow.FlowCollector

internal class ConfirmCollector<T>(private val model: CarRentalViewModel) : FlowCollector<T> {

    suspend fun handleConfirm(connectionStateStop: ConnectionState) {
        if (connectionStateStop == ConnectionState.Stopped) {
            model.connectToBluetoothRentalDeviceIfEnabled()
        }
    }

    override suspend fun emit(value: T) {
        // A value that is not a ConnectionState fails this cast.
        handleConfirm(value as ConnectionState)
    }
}
