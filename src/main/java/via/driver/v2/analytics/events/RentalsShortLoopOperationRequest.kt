/*
 * Rental analytics event that records which short-loop operation was requested, as a string.
 */
package via.driver.v2.analytics.events

data class RentalsShortLoopOperationRequest(
    val operationType: String
) : RentalBaseAnalyticsEvent()
