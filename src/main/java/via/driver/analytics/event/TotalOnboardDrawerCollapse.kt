/*
 * Drawer-collapse event that records its trigger as a string, under analytics consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class TotalOnboardDrawerCollapse(val trigger: String) :
    BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
