/*
 * Analytics event for a route comment banner shown on the map view, sent under analytics consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class RouteCommentMapViewBannerDisplay(
    val commentId: String,
) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS,
)
