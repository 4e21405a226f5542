package app.rental

import via.driver.v2.model.shift.ShiftState

/**
 * Data class for rental shift properties.
 */
data class RentalShiftData(
    val shiftId: String?,
    val rentalId: String?,
    val shiftState: ShiftState?,
    val shiftStartTime: Double,
    val shiftEndTime: Double,
    val licensePlate: String?,
    val isShiftEligibleForStart: Boolean?,
    val rentalProvider: String?,
    val rentalProviderDisplayName: String?,
)
