/*
 * Analytics event describing a crash by exception type and cause, with an optional message.
 */
package via.driver.analytics.event

data class AppCrash(
    val errorMessage: String?,
    val exceptionType: String,
    val errorCause: String
) : BaseAnalyticsEvent()
