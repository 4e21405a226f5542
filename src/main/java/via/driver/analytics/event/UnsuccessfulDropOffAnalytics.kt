package via.driver.analytics.event

/**
 * Base of the unsuccessful drop-off events: each one reports how many riders the drop-off had and
 * which ride it was.
 */
abstract class UnsuccessfulDropOffAnalytics(
    val numberOfRiders: Int,
    val rideId: Int
) : BaseAnalyticsEvent()
