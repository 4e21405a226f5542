package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

/**
 *
 * Logged when an on-screen is launched.
 *
 * @property screenName the name of the launched screen
 */
data class OnScreenOpened(val screenName: String): BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
