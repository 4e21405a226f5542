/*
 * Dropoff tap event that forwards the rider count and ride id to its shared base.
 */
package via.driver.analytics.event

class UnsuccessfulDropoffButtonTapped(
    numberOfRiders: Int,
    rideId: Int,
) : UnsuccessfulDropOffAnalytics(
    numberOfRiders = numberOfRiders, rideId = rideId
)
