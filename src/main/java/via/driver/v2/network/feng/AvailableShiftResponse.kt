/*
 * Holds the available-shifts response and turns its shift, break and trip models into the app's
 * shift data types. toBaseShiftData keys each shift by its id and picks the data class from the
 * shift type. The break and trip helpers map list items one to one and keep their order.
 */
package via.driver.v2.network.feng

import via.driver.network.ViaBaseResponse
import via.driver.v2.model.shift.AvailableShift
import via.driver.v2.model.shift.BaseShiftData
import via.driver.v2.model.shift.FixedLineShiftData
import via.driver.v2.model.shift.FuturePlannedShifts
import via.driver.v2.model.shift.PlannedShiftBreaks
import via.driver.v2.model.shift.PlannedShiftBreaksData
import via.driver.v2.model.shift.PlannedTrips
import via.driver.v2.model.shift.PlannedTripsData
import via.driver.v2.model.shift.PreBookedShiftData
import via.driver.v2.model.shift.ShiftType

data class AvailableShiftResponse(
    val availablePlates: List<String>?,
    val availableShifts: List<AvailableShift>,
    val plannedShifts: List<FuturePlannedShifts>?
) : ViaBaseResponse()

/**
 * A later shift with the same shiftId overwrites an earlier one, and an empty list gives an empty
 * map. Any type other than PREBOOKED or FIXED_LINE gets a bare BaseShiftData.
 */
fun List<AvailableShift>.toBaseShiftData(): Map<String, BaseShiftData> = mutableMapOf<String, BaseShiftData>().also { map ->
    forEach { shift ->
        map[shift.shiftId] = when (shift.type) {
            ShiftType.PREBOOKED -> PreBookedShiftData(
                shift.shiftId,
                shift.lineId,
                shift.licensePlate,
                shift.description
            )
            ShiftType.FIXED_LINE -> FixedLineShiftData(
                shift.shiftId,
                shift.lineId,
                shift.lineName.orEmpty(),
                shift.description
            )
            else -> BaseShiftData()
        }
    }
}

fun List<PlannedShiftBreaks>.toBreakData() = map { shiftBreak ->
    PlannedShiftBreaksData(shiftBreak.breakId, shiftBreak.endBreakTs, shiftBreak.startBreakTs)
}

fun List<PlannedTrips>.toTripsData() = map {
    PlannedTripsData(
        it.directionId == 0,
        it.endTripLocation,
        it.endTripTs,
        it.isTripActive,
        it.lineColor,
        it.lineTextColor,
        it.longName,
        it.shortName,
        it.startTripLocation,
        it.startTripTs,
        it.tripId
    )
}
