/*
 * Records submitting a plate on the plate screen, passing the plate number and the ANALYTICS
 * consent type to the base event.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

class PlateScreenSubmitButtonTapped(plateNumber: String) : BaseAnalyticsEvent(
    plateNumber = plateNumber,
    consentType = DataTrackingConsentType.ANALYTICS
)
