package app.plan.changes

import java.io.Serializable

import via.driver.v2.stops.StopTask

/**
 * Both tasks are nullable and reassignable; VelveRen2 must be serializable too.
 */
data class RiderTasksPair(
    val id: String?,
    var pickupTask: StopTask.VelveRen2?,
    var dropOffTask: StopTask.VelveRen2?
) : Serializable
