/*
 * Analytics event carrying the comment id when the banner timer stops, sent under analytics
 * consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class RouteCommentMapViewBannerTimerStopped(
    val commentId: String,
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS,
)
