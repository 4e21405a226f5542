/*
 * Server kinds used by the shown start, start-failure and stop events.
 */
package via.driver.v2.analytics.events

enum class ItxptServerType {
    AVMS,
    INVENTORY
}
