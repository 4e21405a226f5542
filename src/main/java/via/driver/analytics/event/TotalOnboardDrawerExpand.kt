/*
 * Drawer-expand event that records its trigger as a plain string, under analytics consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class TotalOnboardDrawerExpand(val trigger: String) :
    BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
