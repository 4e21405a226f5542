/*
 * Asks whether the engine is running and passes that result, tagged LOCK, to handleVehicleResult.
 */
package via.driver.v2.carrental

import app.rental.VehicleOperation

internal suspend fun lockCarCoroutine(model: CarRentalViewModel): RentalOperation {
    val operation = VehicleOperation.LOCK
    val result = model.getVehicleConnection().isEngineRunning()
    return model.handleVehicleResult(operation, result)
}
