/*
 * Event carrying a nullable account name. Its consent type stays at the base class default.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class DeleteAccountCancelTapped(val accountName: String?) : BaseAnalyticsEvent()
