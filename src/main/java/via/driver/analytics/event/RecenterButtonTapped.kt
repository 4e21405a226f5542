/*
 * Field-less event for the recenter button being tapped, under analytics consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

class RecenterButtonTapped : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
