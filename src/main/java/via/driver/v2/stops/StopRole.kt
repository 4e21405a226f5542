/*
 * The three roles a stop can play: rider, wait or break.
 */
package via.driver.v2.stops

enum class StopRole {
  RIDER,
  WAIT,
  BREAK
}
