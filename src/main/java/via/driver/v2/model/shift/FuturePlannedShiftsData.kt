/*
 * Holds one future planned shift as a data model: its times, locations, vehicle, line, run,
 * breaks, trips and optional rental details. The only behaviour is toRentalShiftData, which turns
 * the shift and its rental details into a RentalShiftData when those details are complete.
 */
package via.driver.v2.model.shift

import app.extensions.toRentalState
import app.rental.RentalShiftData
import via.driver.model.BaseModel
import via.driver.v2.model.navigation.Location
import via.driver.v2.network.rental.RentalData

public data class FuturePlannedShiftsData(
    val description: String?,
    val endShiftLocation: Location?,
    val endShiftPlannedTs: Double,
    val licensePlate: String?,
    val lineId: String?,
    val lineName: String?,
    val shiftId: String?,
    val type: ShiftType,
    val earlyToStartShiftBy: Double?,
    val shiftState: ShiftState?,
    val isShiftEligibleForStart: Boolean,
    val startShiftLocation: Location?,
    val startShiftPlannedTs: Double,
    val vanVisualId: String?,
    val runId: String?,
    val runName: String,
    val plannedShiftBreaks: List<PlannedShiftBreaksData>?,
    val plannedTrips: List<PlannedTripsData>?,
    val lateToStartShiftBy: Double?,
    val rentalData: RentalData?,
) : BaseModel() {

    /**
     * Returns null unless rentalData is set, its rentalStatus maps to a non-null state, and
     * rentalProvider is non-null. The mapped state is only used as this gate and is not passed on.
     */
    fun toRentalShiftData(): RentalShiftData? {
        val rentalState = rentalData?.let {
            // The isWebviewReady flag from the same rentalData goes into the status mapping, so it
            // can affect whether a result is built.
            rentalData.rentalStatus?.toRentalState(isWebViewComplete = it.isWebviewReady)
        }
        return rentalState?.let { state ->
            rentalData?.rentalProvider?.let {
                // Shift id, state, eligibility, planned start and end times and plate come from
                // this model. Rental id, provider and display name come from rentalData.
                RentalShiftData(
                    shiftId = this.shiftId,
                    shiftState = this.shiftState,
                    isShiftEligibleForStart = this.isShiftEligibleForStart,
                    shiftStartTime = this.startShiftPlannedTs,
                    shiftEndTime = this.endShiftPlannedTs,
                    licensePlate = this.licensePlate,
                    rentalId = rentalData.rentalId,
                    rentalProvider = rentalData.rentalProvider,
                    rentalProviderDisplayName = rentalData.rentalProviderDisplayName
                )
            }

        }
    }
}
