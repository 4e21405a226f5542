/*
 * An ANALYTICS-consent event whose only data is an optional list of displayed items, null when not
 * given.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

class MenuScreenDisplay(
    val itemsDisplayed: List<String>? = null
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
