/*
 * Reports the outcome of a short-loop operation; errorMessage defaults to null, so success events
 * can leave it out.
 */
package via.driver.v2.analytics.events

data class RentalsShortLoopOperationResponse(
    val operationType: String,
    val isSuccess: Boolean,
    val errorMessage: String? = null
) : RentalBaseAnalyticsEvent()
