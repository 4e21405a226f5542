/*
 * Analytics event recording the type and port of a stopped server.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ItxptServerStopped(
    val serverType: ItxptServerType,
    val serverPort: Int
) : BaseAnalyticsEvent()
