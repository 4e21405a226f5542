/*
 * An ANALYTICS-consent event naming the opened item and, optionally, the items displayed.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class MenuItemOpen(
    val item: String,
    val itemsDisplayed: List<String>? = null
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS
)
