/*
 * Records a short-loop connection check: whether the check succeeded and, separately, whether a
 * connection exists.
 */
package via.driver.v2.analytics.events

data class RentalsShortLoopCheckConnection(
    val isSuccess: Boolean,
    val errorMessage: String?,
    val isConnected: Boolean,
) : RentalBaseAnalyticsEvent()
