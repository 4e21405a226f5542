/*
 * Holds one Serializable location sample: coordinates, altitude, accuracy and timestamp, plus
 * optional route point id, speed and azimuth.
 */
package via.driver.v2.model.navigation

import java.io.Serializable

data class SnappedLocationHistory(
    val pointIdOnRoute: String?,
    val speed: Float?,
    val lat: Double,
    val lng: Double,
    val altitude: Double,
    val locationAccuracy: Float,
    val timestamp: Long,
    val azimuth: Float? = null
): Serializable
