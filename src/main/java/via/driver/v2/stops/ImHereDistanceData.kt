/*
 * Holds whether distance thresholds apply, with a distance threshold defaulting to zero.
 */
package via.driver.v2.stops

data class ImHereDistanceData(
    val thresholdsEnabled: Boolean,
    val distanceThreshold: Double? = 0.0
)
