/*
 * Records that a short-loop timer ended; the rental state and the end reason may each be null.
 */
package via.driver.v2.analytics.events

data class RentalsShortLoopTimerEnd(
    val rentalState: String?,
    val timerEndReason: TimerEndReason?
) : RentalBaseAnalyticsEvent()
