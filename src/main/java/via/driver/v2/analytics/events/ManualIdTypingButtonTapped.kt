/*
 * Event with a nullable stop id and the base class's default consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ManualIdTypingButtonTapped(
    val stopId: String?
) : BaseAnalyticsEvent()
