/*
 * Three reasons a high-frequency heartbeat period ends, used by the end event.
 */
package via.driver.v2.analytics.events

enum class HighFrequencyHeartbeatsEndReason {
  ROUTE_RELATED,
  PLAN_RELATED,
  MAX_DURATION_REACHED
}
