/*
 * Lists the four trigger values that a RiderCounterScreenClosed event can report.
 */
package via.driver.analytics.event

enum class RiderCounterClosedTrigger {
    AUTO_CLOSE_TIMER,
    DONE_TAPPED,
    SHIFT_END,
    DISMISSED
}
