package via.driver.analytics.event

/**
 * A reason why dropoff was failed
 */
class CantDeliverReasonButtonTapped (
    lokaliseKey: String,

    displayedText: String,

    numberOfRiders: Int,
    rideId: Int
) : UnsuccessfulDropOffAnalytics(numberOfRiders, rideId)
