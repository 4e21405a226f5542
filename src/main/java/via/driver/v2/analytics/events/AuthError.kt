/*
 * Analytics event carrying an authentication error's type and message as plain strings.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class AuthError(val type: String, val message: String) : BaseAnalyticsEvent()
