/*
 * Analytics event for a failed service registration; the error code and message default to null,
 * so callers may omit either.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ItxptServiceRegisterFailed(
    val serviceName: String,
    val servicePort: Int,
    val errorCode: Int? = null,
    val errorMessage: String? = null,
) : BaseAnalyticsEvent()
