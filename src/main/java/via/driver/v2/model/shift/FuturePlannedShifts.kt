/*
 * Carries one upcoming planned shift as a BaseModel: its ids, start and end locations and times,
 * status, vehicle, run, breaks, trips and rental details.
 */
package via.driver.v2.model.shift

import via.driver.model.BaseModel
import via.driver.v2.model.navigation.Location

/**
 * The two planned timestamps and serverTs are non-null Doubles, unlike most other fields.
 */
data class FuturePlannedShifts(
    val description: String?,
    val endShiftLocation: Location?,
    val endShiftPlannedTs: Double,
    val licensePlate: String?,
    val lineId: String?,
    val lineName: String?,
    val shiftId: String?,
    val type: String,
    val shiftStatus: ShiftStatus,
    val startShiftLocation: Location?,
    val startShiftPlannedTs: Double,
    val vanVisualId: String?,
    val serverTs: Double,
    val runId: String?,
    val runName: String?,
    val plannedShiftBreaks: List<PlannedShiftBreaks>?,
    val plannedTrips: List<PlannedTrips>?,
    val rentalInfo: RentalInfo?
) : BaseModel()
