/*
 * A rental analytics event holding only a nullable rental ID, compared by value.
 */
package via.driver.v2.analytics.events

data class RentalNoMatchingShiftForActiveRental(
    val rentalId: String?
) : RentalBaseAnalyticsEvent()
