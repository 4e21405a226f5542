/*
 * Records the driver account screen being shown, with account, plate and line values that may each
 * be null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * Passes the ANALYTICS consent type to the base event instead of leaving the base default.
 */
data class DriverAccountScreenDisplayed(
    val accountName: String?,
    val licensePlate: String?,
    val lineNumber: String?
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
