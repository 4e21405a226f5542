/*
 * Planned versus actual regular and Wav passenger counts at a stop, all nullable. No consent type
 * is passed here.
 */
package via.driver.analytics.event

data class RiderCountMismatch(
    val stopId: String?,
    val actualRegularNumPassengers: Int?,
    val actualWavNumPassengers: Int?,
    val plannedRegularNumPassengers: Int?,
    val plannedWavNumPassengers: Int?
) : BaseAnalyticsEvent()
