package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * Event indicating the search bar opened
 */
class SearchBarOpened : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
