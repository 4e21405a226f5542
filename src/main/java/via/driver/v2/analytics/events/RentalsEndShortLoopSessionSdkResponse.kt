/*
 * Reports whether ending a short-loop session through the SDK succeeded, with optional error text.
 */
package via.driver.v2.analytics.events

data class RentalsEndShortLoopSessionSdkResponse(
    val isSuccess: Boolean,
    val errorMessage: String? = null,
) : RentalBaseAnalyticsEvent()
