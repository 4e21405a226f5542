/*
 * Reports whether opening a short-loop session succeeded; errorMessage may be null.
 */
package via.driver.v2.analytics.events

data class RentalsShortLoopOpenSession(
    val isSuccess: Boolean,
    val errorMessage: String?,
) : RentalBaseAnalyticsEvent()
