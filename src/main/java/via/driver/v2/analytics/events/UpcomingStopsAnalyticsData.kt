/*
 * Per-stop record that is not itself an event; lists of it are carried by
 * UpcomingStopsScreenDisplayed.
 */
package via.driver.v2.analytics.events

data class UpcomingStopsAnalyticsData(
    val stopPointId: String?,
    val timelinessType: String,
    val timeDifference: Int,
    val isApplicableForTimeliness: Boolean
)
