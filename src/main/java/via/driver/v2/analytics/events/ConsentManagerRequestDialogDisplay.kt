/*
 * A plain class with no fields, so it is not a data class. It carries only its type and the
 * ANALYTICS consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

class ConsentManagerRequestDialogDisplay :
    BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
