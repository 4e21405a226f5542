/*
 * Analytics event with no fields, tagged with the ANALYTICS consent type. It is not a data class,
 * so instances compare by identity.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

class AutoLogoutDialogCancelButtonTapped : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
