package via.driver.analytics.event

/**
 * Two distance-based triggers plus passed-stop detection, all in lowercase.
 */
enum class AutoImHereReason {passed_stop_detected, aerial_distance_auto, route_distance_auto}
