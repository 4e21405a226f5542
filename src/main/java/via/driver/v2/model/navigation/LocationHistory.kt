/*
 * One serializable location fix; toLocationHistory stores its timestamp in whole seconds.
 */
package via.driver.v2.model.navigation

import java.io.Serializable

data class LocationHistory(
  val speed: Float?,
  val lat: Double,
  val lng: Double,
  val altitude: Double,
  val locationAccuracy: Float,
  val timestamp: Long,
  val azimuth: Float? = null
) : Serializable
