/*
 * Analytics event for opening a new support chat, noting whether an earlier chat is still active.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class SupportChatNewOpened(
    val supportTag: String,
    val supportTitle: String,
    val existingChatIsStillActive: Boolean = false
) : BaseAnalyticsEvent()
