/*
 * Enum with two values, ENABLED and DISABLED, and no constructor parameters.
 */
package via.driver.analytics.event

enum class State(
) {
    ENABLED,
    DISABLED
}
