/*
 * Holds one stop in a plan: its location, planned and actual times, status, and the break, ride
 * and wait tasks done there. It implements Serializable, so every property type must also be
 * serializable, or serializing a StopPoint fails at runtime.
 */
package via.driver.v2.network.plan

import java.io.Serializable

import via.driver.v2.model.navigation.GeoDetails
import via.driver.v2.model.navigation.Location
import via.driver.v2.model.navigation.PointType
import via.driver.v2.model.plan.PointStatus

/**
 * Timestamps are Doubles, and nullable properties may be absent. disableAutoArrival is false when
 * a caller leaves it out.
 */
data class StopPoint(
    val breakTasks: List<BreakTask>,
    val durationInSeconds: Int?,
    val geoDetails: GeoDetails?,
    val id: String,
    val location: Location,
    val plannedTs: Double,
    val plannedDepartureTs: Double?,
    val pointStatus: PointStatus,
    val rideTasks: List<RideTask>,
    val type: PointType?,
    val waitTasks: List<WaitTask>,
    val arrivedAtStopTs: Double?,
    val disableExternalNavigation: Boolean,
    val isFixedStop: Boolean,
    val isTimepoint: Boolean?,
    val isShiftSwitchStop: Boolean?,
    val tripId: String?,
    val tripInstanceId: String?,
    val locationless: Boolean,
    val disableAutoArrival: Boolean = false
) : Serializable
