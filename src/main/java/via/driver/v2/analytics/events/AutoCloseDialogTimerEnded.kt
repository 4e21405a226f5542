/*
 * Analytics event for an auto-close dialog timer ending, with the waiting task count and the
 * blocking dialog types. It passes the ANALYTICS consent type to the base event.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class AutoCloseDialogTimerEnded(
    val numberOfTasksWaiting: Int,
    val blockingDialogTypes: String?
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
