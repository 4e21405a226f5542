/*
 * Records opening an existing support chat, identified by its tag and title.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ExistingChatOpened(val supportTag: String, val supportTitle: String) : BaseAnalyticsEvent()
