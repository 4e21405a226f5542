/*
 * Reasons a break ends on its own: it finished, or a passed stop was detected.
 */
package via.driver.analytics.event

enum class AutoEndBreakReason {
    finished,
    passed_stop_detected
}
