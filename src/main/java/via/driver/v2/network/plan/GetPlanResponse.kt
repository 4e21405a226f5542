/*
 * Carries the plan data returned to a driver, extending ViaBaseResponse: the driver, tenant, city
 * and plan identifiers, shift and vehicle details, stop points, assigned trips, navigation method,
 * flags, passenger counts, driver requests, comment and warnings.
 */
package via.driver.v2.network.plan

import app.shift.ui.ShiftStatusValue
import via.driver.network.ViaBaseResponse
import via.driver.v2.model.shift.ShiftType

/**
 * The nullable fields may be absent. stopPoints, shiftStatus, navigationMethod, flags,
 * autoShiftSwitchOnStopArrival and the string identifiers for driver, plan and tenant are always
 * present.
 */
data class GetPlanResponse(
    val cityId: Int,
    val driverId: String,
    val licensePlate: String?,
    val lineId: String?,
    val lineName: String?,
    val planId: String,
    val shiftId: String?,
    val shiftVersionId: Int?,
    val shiftStatus: ShiftStatusValue,
    val shiftType: ShiftType?,
    val tasksConfigurations: TasksConfigurations?,
    val tenantId: String,
    val vehicleId: String?,
    val stopPoints: List<StopPoint>,
    val serverReceiptTs: Double?,
    val navigationMethod: NavigationMethod,
    val passengersCount: PassengerCounts?,
    val flags: PlanFlags,
    val driverRequests: DriverRequests?,
    val shiftSwitchStarted: Boolean?,
    val autoShiftSwitchOnStopArrival: Boolean,
    val runId: String?,
    val runName: String?,
    val assignedTrips: List<AssignedTrip>?,
    val assignedRouteTrips: List<AssignedRouteTrips>?,
    val subServices: List<String>?,
    val serviceTags: List<String>?,
    val plannedEndTs: Double?,
    val comment: Comment?,
    val warnings: List<Warning>?
) : ViaBaseResponse()
