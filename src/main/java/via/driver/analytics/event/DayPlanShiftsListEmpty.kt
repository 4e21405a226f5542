/*
 * Analytics event for an empty shift list, recording the isViacalVisible flag.
 */
package via.driver.analytics.event

data class DayPlanShiftsListEmpty(
    val isViacalVisible: Boolean
) : BaseAnalyticsEvent()
