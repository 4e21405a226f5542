/*
 * Event with a line count that uses the base class's default consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class LineSelectionMenuDisplayed(
    val numberOfLines: Int
) : BaseAnalyticsEvent()
