/*
 * Event carrying a nullable account name, and it uses the base class's default consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class DeleteAccountRequest(val accountName: String?) : BaseAnalyticsEvent()
