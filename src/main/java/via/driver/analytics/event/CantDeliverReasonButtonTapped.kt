package via.driver.analytics.event

/**
 * A reason why dropoff was failed
 */
class CantDeliverReasonButtonTapped (
    val lokaliseKey: String,

    val displayedText: String,

    numberOfRiders: Int,
    rideId: Int
) : UnsuccessfulDropOffAnalytics(numberOfRiders, rideId)
