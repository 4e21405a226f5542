/*
 * For every rider task in every stop, finds the stop matching the task's ride id and copies its
 * address and sub-address onto the task; both are set to null when no stop matches.
 */
package via.driver.v2.plan

import via.driver.v2.stops.StopPointData

internal class DropoffStopLinker(
    private val stops: List<StopPointData>,
    private val model: PlanViewModel,
) {
    fun link() {
        for (stop in stops) {
            for (task in stop.riderTasks) {
                val dropoffStop = model.findStopByRideId(stops, task.rideId)
                task.setDropoffAddress(dropoffStop?.address)
                task.setDropoffSubAddress(dropoffStop?.subAddress)
            }
        }
    }
}
