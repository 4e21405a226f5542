/*
 * Groups per-plan details (service tags, break status, passenger counts, shift switch, shift
 * status, comment, warnings) into one internal value, where only shiftStatus is non-null.
 */
package app.plan.changes

import app.model2.BreakAnalyticsStatus
import app.shift.ui.ShiftStatusValue
import via.driver.v2.network.plan.Comment
import via.driver.v2.network.plan.PassengerCounts
import via.driver.v2.network.plan.Warning

internal data class PlanMetaData(
    val serviceTags: List<String>?,
    val spontaneousBreakStatus: BreakAnalyticsStatus?,
    val passengersCount: PassengerCounts?,
    val shiftSwitchStarted: Boolean?,
    val shiftStatus: ShiftStatusValue,
    val comment: Comment?,
    val warnings: List<Warning>?
)
