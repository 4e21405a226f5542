/*
 * Carries the map zoom value and whether 3D mode was on, tagged with ANALYTICS consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class MaxZoomLevelReached(val zoom: Float, val is3d: Boolean) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
