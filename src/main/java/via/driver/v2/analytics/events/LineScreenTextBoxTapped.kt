/*
 * Field-less event under ANALYTICS consent, with the same shape as the next-button event.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

class LineScreenTextBoxTapped : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
