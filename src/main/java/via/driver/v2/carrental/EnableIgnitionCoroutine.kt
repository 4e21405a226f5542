/*
 * Asks whether the device is connected and passes that result, tagged ENABLE_IGNITION, to
 * handleVehicleResult.
 */
package via.driver.v2.carrental

import app.rental.VehicleOperation

internal suspend fun enableIgnitionCoroutine(model: CarRentalViewModel): RentalOperation {
    val operation = VehicleOperation.ENABLE_IGNITION
    val result = model.getVehicleConnection().isDeviceConnected()
    return model.handleVehicleResult(operation, result)
}
