/*
 * Keeps the current shift's analytics context in a single process-wide object. setShiftData fills
 * the shift fields, while location, routeId and rentalTraceId are assigned directly, and clear
 * resets all of them. The four isInShift checks classify the shift by whether the plan and route
 * ids are present.
 */
package via.driver.v2.analytics.data

import android.location.Location

object InShiftAnalyticsData {
    var location: Location? = null

    private var shiftId: String = ""

    private var shiftType: String = ""

    /**
     * The checks below treat null and empty alike, so either value means there is no plan.
     */
    private var planId: String? = ""

    var routeId: String? = ""

    private var lineId: String = ""

    private var lineName: String = ""

    private var plateNumber: String = ""

    private var vanId: String = ""

    var rentalTraceId: String? = null

    fun clear() {
        location = null
        shiftId = ""
        shiftType = ""
        planId = ""
        routeId = ""
        lineId = ""
        lineName = ""
        plateNumber = ""
        rentalTraceId = null
        vanId = ""
    }

    /**
     * Leaves routeId, location and rentalTraceId untouched, since those are set separately.
     */
    fun setShiftData(
        shiftId: String,
        shiftType: String,
        planId: String?,
        lineId: String,
        lineName: String,
        plateNumber: String,
        vanId: String
    ) {
        this.shiftId = shiftId
        this.shiftType = shiftType
        this.planId = planId
        this.lineId = lineId
        this.lineName = lineName
        this.plateNumber = plateNumber
        this.vanId = vanId
    }

    fun getShiftId(): String = shiftId

    fun getShiftType(): String = shiftType

    fun getPlanId(): String? = planId

    fun getLineId(): String = lineId

    fun getLineName(): String = lineName

    fun getPlateNumber(): String = plateNumber

    fun getVanId(): String = vanId

    /**
     * Example: with shiftId "s1", planId "p1" and routeId "", this returns false and
     * isInShiftWithPlanWithoutRoute returns true. With an empty shiftId, all four checks return
     * false.
     */
    fun isInShiftWithPlanAndRoute(): Boolean {
        return shiftId.isNotEmpty() && planId?.isNotEmpty() == true && routeId?.isNotEmpty() == true
    }

    fun isInShiftWithPlanWithoutRoute(): Boolean {
        return shiftId.isNotEmpty() && planId?.isNotEmpty() == true && routeId.isNullOrEmpty()
    }

    fun isInShiftWithRouteWithoutPlan(): Boolean {
        return shiftId.isNotEmpty() && planId.isNullOrEmpty() && routeId?.isNotEmpty() == true
    }

    fun isInShiftWithoutPlanWithoutRoute(): Boolean {
        return shiftId.isNotEmpty() && planId.isNullOrEmpty() && routeId.isNullOrEmpty()
    }
}
