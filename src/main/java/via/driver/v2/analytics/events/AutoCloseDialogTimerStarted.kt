/*
 * Analytics event for an auto-close dialog timer starting, leaving every base event argument at
 * its default.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class AutoCloseDialogTimerStarted(
    val numberOfTasksWaiting: Int,
    val blockingDialogType: String?
) : BaseAnalyticsEvent()
