/*
 * Tap event storing the button name as a plain string. It is tagged with the ANALYTICS consent
 * type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class ConsentManagerErrorPopUpTapped(
    val buttonName: String
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
