/*
 * Carries a shift's vehicle, location and passenger counts for an update call, with optional
 * picked-up and dropped-off counts; actionTs defaults to the construction moment in epoch seconds,
 * e.g. 1500 ms gives 1.5.
 */
package via.driver.v2.network.plan

import via.driver.network.BaseRequestBodyV2
import via.driver.v2.model.navigation.Location

data class UpdatePassengersCountRequestBody(
    val shiftId: String,
    val location: Location,
    val vehicleId: String,
    val passengers: Passengers,
    val pickedUpPassengers: Passengers?,
    val droppedOffPassengers: Passengers?,
    val stopTimeId: String? = null,
    val actionTs: Double = System.currentTimeMillis() / 1000.0,
) : BaseRequestBodyV2()
