/*
 * Analytics event pairing a comment id with the banner timer length in milliseconds, sent under
 * analytics consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class RouteCommentMapViewBannerTimerStarted(
    val commentId: String,
    val durationInMillis: Long,
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS,
)
