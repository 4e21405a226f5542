/*
 * Reports an unsuccessful drop-off popup shown, forwarding rider count and ride id.
 */
package via.driver.analytics.event

class UnsuccessfulDropoffPopupDisplayed(numberOfRiders: Int, rideId: Int) : UnsuccessfulDropOffAnalytics(numberOfRiders, rideId)
