/*
 * Analytics event recording an image URL that failed to load and an optional error message.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class OnImageLoadingFailed(val imageUrl: String, val errorMessage: String?) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
