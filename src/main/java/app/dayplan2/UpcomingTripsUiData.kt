/*
 * Trips of one shift, optionally tied to a run; hasRunName treats null and empty names as absent.
 */
package app.dayplan2

import via.driver.v2.dayplan.DayPlanItem

data class UpcomingTripsUiData(val runId: String?, val trips: List<DayPlanItem>, val shiftId: String, val runName: String?) {
    fun hasRunName(): Boolean {
        return runName?.isNotEmpty() == true
    }
}
