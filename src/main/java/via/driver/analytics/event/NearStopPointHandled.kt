/*
 * A field-less event sent under the ANALYTICS consent type.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

class NearStopPointHandled(
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
