/*
 * Three modes for automatic station leaving: off, by time, or by distance and speed.
 */
package via.driver.network.response.config.features

enum class AutoLeaveStation {
    OFF, TIME, DISTANCE_SPEED
}
