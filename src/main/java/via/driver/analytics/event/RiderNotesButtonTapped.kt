/*
 * Field-less analytics event that hands the ANALYTICS consent type to BaseAnalyticsEvent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

class RiderNotesButtonTapped : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
