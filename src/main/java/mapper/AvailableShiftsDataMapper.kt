/*
 * Builds the day plan's shift data from the planned shifts. For each shift it copies the fields,
 * turns the type and state strings into enums, maps breaks and trips, and marks the shift as
 * startable by checking its id against the available shifts. The rental comes from the optional
 * fetched rentals first; if none matches, toRentalData builds one from the shift's own rental
 * summary through RentalDataMapper.
 */
package mapper

import javax.inject.Inject
import via.driver.v2.model.shift.AvailableShift
import via.driver.v2.model.shift.FuturePlannedShifts
import via.driver.v2.model.shift.FuturePlannedShiftsData
import via.driver.v2.model.shift.PlannedShiftBreaksData
import via.driver.v2.model.shift.PlannedTripsData
import via.driver.v2.model.shift.ShiftState
import via.driver.v2.model.shift.ShiftType
import via.driver.v2.network.rental.GetRentalResponse
import via.driver.v2.network.rental.RentalData
import via.driver.v2.network.rental.RentalStatus

/**
 * Maps the driver's planned shifts from the shift service to the day plan's shift data.
 */
class AvailableShiftsDataMapper @Inject constructor(
    private val rentalDataMapper: RentalDataMapper
) {

    /**
     * A planned shift can be started when the service also lists it among the available shifts.
     * Its rental is the fetched rental of its plate when one is given, else the rental summary
     * the shift itself carries, else none.
     */
    fun mapFuturePlannedShifts(
        plannedShifts: List<FuturePlannedShifts>,
        availableShifts: List<AvailableShift>,
        rentals: List<RentalData>? = null
    ): List<FuturePlannedShiftsData> {
        // A set makes each eligibility check a hash lookup instead of a scan of the available
        // list, and duplicate ids collapse into one entry.
        val availableShiftIds = availableShifts.map { it.shiftId }.toSet()
        // The result keeps the order and count of plannedShifts, and an empty list gives an empty
        // result. A null shiftId is never eligible, even if the available shifts hold a null id. A
        // fetched rental matches only on a non-null plate that is equal to the shift's plate, so
        // two null plates never pair. Null break or trip lists stay null instead of becoming
        // empty.
        return plannedShifts.map { shift ->
            FuturePlannedShiftsData(
                description = shift.description,
                endShiftLocation = shift.endShiftLocation,
                endShiftPlannedTs = shift.endShiftPlannedTs,
                licensePlate = shift.licensePlate,
                lineId = shift.lineId,
                lineName = shift.lineName,
                shiftId = shift.shiftId,
                type = ShiftType.fromString(shift.type),
                earlyToStartShiftBy = shift.shiftStatus.earlyBy,
                shiftState = ShiftState.fromServerShiftState(shift.shiftStatus.shiftState),
                isShiftEligibleForStart = shift.shiftId != null && shift.shiftId in availableShiftIds,
                startShiftLocation = shift.startShiftLocation,
                startShiftPlannedTs = shift.startShiftPlannedTs,
                vanVisualId = shift.vanVisualId,
                runId = shift.runId,
                runName = shift.runName.orEmpty(),
                plannedShiftBreaks = shift.plannedShiftBreaks?.map {
                    // The arguments are positional, so their order must match the constructor's
                    // parameters: id, end timestamp, then start timestamp.
                    PlannedShiftBreaksData(it.breakId, it.endBreakTs, it.startBreakTs)
                },
                plannedTrips = shift.plannedTrips?.map {
                    // Any direction id other than 0, including 1 or null, maps to
                    // isOutboundDirection = false.
                    PlannedTripsData(
                        // GTFS direction ids: 0 is the outbound direction, 1 the inbound one.
                        isOutboundDirection = it.directionId == 0,
                        endTripLocation = it.endTripLocation,
                        endTripTs = it.endTripTs,
                        isTripActive = it.isTripActive,
                        lineColor = it.lineColor,
                        lineTextColor = it.lineTextColor,
                        tripLongName = it.longName,
                        tripShortName = it.shortName,
                        startTripLocation = it.startTripLocation,
                        startTripsTs = it.startTripTs,
                        tripId = it.tripId
                    )
                },
                lateToStartShiftBy = shift.shiftStatus.lateBy,
                rentalData = rentals?.firstOrNull { it.licensePlate != null && it.licensePlate == shift.licensePlate }
                    ?: shift.toRentalData()
            )
        }
    }

    private fun FuturePlannedShifts.toRentalData(): RentalData? {
        // A shift without a rental summary has no fallback rental.
        val info = rentalInfo ?: return null
        // If fromString gives no status for the indication, the shift gets no rental, so it never
        // reaches the mapper's NOT_EXISTS default.
        val status = RentalStatus.fromString(info.rentalIndication) ?: return null
        // Fields the summary lacks are passed as null. The plate is the shift's own, so the result
        // lines up with the plate matching above.
        return rentalDataMapper.mapRentalData(
            GetRentalResponse(
                rentalStatus = status,
                rentalStartTime = null,
                providerRentalId = null,
                rentalId = info.rentalId,
                isShortloopEnabled = null,
                isWebviewReady = info.isWebviewReady,
                rentalProvider = info.rentalProvider,
                licensePlate = licensePlate,
                rentalFlowInfo = null,
                enableIgnition = null
            )
        )
    }
}
