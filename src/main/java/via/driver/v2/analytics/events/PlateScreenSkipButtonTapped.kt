/*
 * Records a tap on the plate screen's skip button, carrying no fields and the ANALYTICS consent
 * type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

class PlateScreenSkipButtonTapped : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
