/*
 * Analytics event for a failed server start, carrying type, port and a nullable error message.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ItxptServerStartFailed(
    val serverType: ItxptServerType,
    val serverPort: Int,
    val errorMessage: String?
) : BaseAnalyticsEvent()
