/*
 * Checks the vehicle connection's permissions and passes that result, tagged UNLOCK, to
 * handleVehicleResult.
 */
package via.driver.v2.carrental

import app.rental.VehicleOperation

internal suspend fun unlockCarCoroutine(model: CarRentalViewModel): RentalOperation {
    val operation = VehicleOperation.UNLOCK
    val result = model.getVehicleConnection().hasPermissions()
    return model.handleVehicleResult(operation, result)
}
