/*
 * Reports whether a short-loop connect attempt succeeded, with an optional error message and the
 * base class's default consent type.
 */
package via.driver.v2.analytics.events

data class RentalsShortLoopConnect(
    val isSuccess: Boolean,
    val errorMessage: String?,
) : RentalBaseAnalyticsEvent()
