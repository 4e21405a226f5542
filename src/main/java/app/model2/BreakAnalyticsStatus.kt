/*
 * Enumerates break states, each carrying a string identical to its constant name.
 */
package app.model2

enum class BreakAnalyticsStatus(val analyticsValue: String) {
    AVAILABLE("AVAILABLE"),
    SEARCHING("SEARCHING"),
    ADDED("ADDED"),
    FAILURE("FAILURE"),
}
