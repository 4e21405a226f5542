/*
 * Event carrying only the comment id; it uses the base event's default consent.
 */
package via.driver.analytics.event

data class RouteCommentMapViewBannerRestored(
    val commentId: String,
) : BaseAnalyticsEvent()
