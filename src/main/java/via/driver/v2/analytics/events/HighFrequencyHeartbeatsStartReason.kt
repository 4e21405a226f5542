/*
 * Two start reasons, referenced as nullable by the high-frequency heartbeat start event.
 */
package via.driver.v2.analytics.events

enum class HighFrequencyHeartbeatsStartReason {
  WAITING_FOR_PLAN,
  WAITING_FOR_ROUTE,
}
