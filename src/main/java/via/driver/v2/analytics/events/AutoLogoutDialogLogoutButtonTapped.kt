/*
 * Event for tapping logout in the auto-logout dialog; it has no fields and uses the analytics
 * consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

class AutoLogoutDialogLogoutButtonTapped(
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
