/*
 * Analytics event for a rentals webview result: a success flag, an optional error message and
 * nullable rental details.
 */
package via.driver.v2.analytics.events

data class RentalsWebviewResponse(
    val isSuccess: Boolean,
    val errorMessage: String? = null,
    val rentalState: String?,
    val rentalFlow: String?,
    val rentalId: String?,
    val rentalProvider: String?,
) : RentalBaseAnalyticsEvent()
