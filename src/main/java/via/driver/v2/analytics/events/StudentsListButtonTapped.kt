package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * Event info about students button tapped, isAutoOpen is true if the list was opened automatically
 */
data class StudentsListButtonTapped(
    val isAutoOpen: Boolean,
    val trigger: String
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
