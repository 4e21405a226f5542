/*
 * Analytics event naming an upcoming break by its required, non-null break ID.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class UpcomingLocationlessBreak(
    val breakId: String
) : BaseAnalyticsEvent()
