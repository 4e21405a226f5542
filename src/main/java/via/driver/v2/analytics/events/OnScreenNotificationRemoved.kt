package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

/**
 *
 * Logged when the generic on-screen notification is removed.
 *
 * @property reason the reason why the on-screen has been removed e.g. `by_timer` (the default value)
 * @property notificationType the type of notification
 */
data class OnScreenNotificationRemoved(val notificationType: String, val reason: String = "by_timer"): BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
