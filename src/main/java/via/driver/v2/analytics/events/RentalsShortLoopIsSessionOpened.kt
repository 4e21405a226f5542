/*
 * Reports only whether a short-loop session is open, with no error detail.
 */
package via.driver.v2.analytics.events

data class RentalsShortLoopIsSessionOpened(val isSessionOpened: Boolean) : RentalBaseAnalyticsEvent()
