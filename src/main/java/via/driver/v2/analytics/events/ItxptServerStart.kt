/*
 * Analytics event recording the ItxptServerType and port of a server start.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ItxptServerStart(
    val serverType: ItxptServerType,
    val serverPort: Int
) : BaseAnalyticsEvent()
