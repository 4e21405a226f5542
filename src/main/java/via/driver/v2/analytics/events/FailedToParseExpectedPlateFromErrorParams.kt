/*
 * Event built on the rental base class, keeping a rental error type and the raw parameter string.
 */
package via.driver.v2.analytics.events

data class FailedToParseExpectedPlateFromErrorParams(val errorType: RentalErrorType, val errorParams: String) : RentalBaseAnalyticsEvent()
