/*
 * Relays each emitted Bluetooth state unchanged to the view model's handleBluetoothState; a value
 * of any other type fails the cast in emit.
 */
package via.driver.v2.carrental

import app.bluetooth.BluetoothState
import kotlinx.coroutines.flow.FlowCollector

internal class RentalEventCollector<T>(private val model: CarRentalViewModel) : FlowCollector<T> {

    suspend fun handleRental(bluetoothState: BluetoothState) {
        model.handleBluetoothState(bluetoothState)
    }

    override suspend fun emit(value: T) {
        handleRental(value as BluetoothState)
    }
}
