/*
 * Field-less event under ANALYTICS consent. As a plain class, it gets no generated equals, copy or
 * toString.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

class LineScreenNextButtonTapped : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
