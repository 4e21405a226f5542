/*
 * Records the can't-deliver reasons popup, forwarding the rider count and ride id unchanged.
 */
package via.driver.analytics.event

class CantDeliverPopupWithReasonsDisplayed(
    numberOfRiders: Int,
    rideId: Int
) : UnsuccessfulDropOffAnalytics(numberOfRiders, rideId)
