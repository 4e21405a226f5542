/*
 * Two unsubscribe reasons; unlike TimerEndReason, neither carries an analytics name string.
 */
package via.driver.v2.analytics.events

enum class UnsubscribeReason {
    NOT_ACKNOWLEDGED,
    REQUESTED
}
