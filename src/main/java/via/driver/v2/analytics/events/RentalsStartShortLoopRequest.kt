/*
 * Rental analytics event for a short-loop start request, carrying the rental state, which may be
 * null.
 */
package via.driver.v2.analytics.events

data class RentalsStartShortLoopRequest(
    val rentalState: String?
) : RentalBaseAnalyticsEvent()
