package trip.details

import via.driver.model.BaseModel

/**
 * Immutable holder of a nullable plate number and shift ID, extending BaseModel.
 */
data class StartTripDetailsData(
    val plateNumber: String?,
    val shiftId: String?
) : BaseModel()
