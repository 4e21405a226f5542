/*
 * Dismissed-dropoff event that hands the rider count and ride id to the shared base.
 */
package via.driver.analytics.event

class UnsuccessfulDropoffDismissedButtonTapped(numberOfRiders: Int, rideId: Int) :
    UnsuccessfulDropOffAnalytics(numberOfRiders = numberOfRiders, rideId = rideId)
