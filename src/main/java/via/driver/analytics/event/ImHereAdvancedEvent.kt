/*
 * Sealed pair of events for reaching the entrance and exit thresholds, each with stop id and
 * distance.
 */
package via.driver.analytics.event

/**
 * The private constructor leaves the two nested classes as the only subtypes.
 */
sealed class ImHereAdvancedEvent private constructor(val stopId: String, val distance: Float): BaseAnalyticsEvent() {
    class ImHereAdvancedEntranceThresholdReached(stopId: String, distance: Float): ImHereAdvancedEvent(stopId, distance)
    class ImHereAdvancedExitThresholdReached(stopId: String, distance: Float): ImHereAdvancedEvent(stopId, distance)
}
