/*
 * Analytics event with no fields that passes the ANALYTICS consent type to its base class.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

class RiderNotesAutomaticallyOpened : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
