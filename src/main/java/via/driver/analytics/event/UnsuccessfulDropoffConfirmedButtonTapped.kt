/*
 * Confirmed-dropoff event that passes the rider count and ride id to the shared base.
 */
package via.driver.analytics.event

class UnsuccessfulDropoffConfirmedButtonTapped(
    numberOfRiders: Int, rideId: Int
) : UnsuccessfulDropOffAnalytics(numberOfRiders = numberOfRiders, rideId = rideId)
