/*
 * Analytics event payload carrying a required, non-null comment id.
 */
package via.driver.analytics.event

data class RouteCommentDialogConfirmTapped(
    val commentId: String
) : BaseAnalyticsEvent()
