package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * Tapping the show tasks button
 */
data class ShowTasksButtonTapped(val stopPointId: String?) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
