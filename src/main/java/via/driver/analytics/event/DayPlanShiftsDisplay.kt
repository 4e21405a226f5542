/*
 * Analytics event carrying every presented shift as a DayPlanShiftAnalyticsData entry.
 */
package via.driver.analytics.event

data class DayPlanShiftsDisplay(
    val presentedShifts: List<DayPlanShiftAnalyticsData>
) : BaseAnalyticsEvent() {
}
