/*
 * Field-less event for the recenter button being shown, under analytics consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

class RecenterButtonDisplayed : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
