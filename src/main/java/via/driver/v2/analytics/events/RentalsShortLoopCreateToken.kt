/*
 * Reports whether creating a short-loop token succeeded, with an optional error message.
 */
package via.driver.v2.analytics.events

data class RentalsShortLoopCreateToken(
    val isSuccess: Boolean,
    val errorMessage: String?,
) : RentalBaseAnalyticsEvent()
