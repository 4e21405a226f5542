/*
 * Analytics event payload whose single field is a non-null comment id.
 */
package via.driver.analytics.event

data class RouteCommentDialogScreenDisplay(
    val commentId: String
) : BaseAnalyticsEvent()
