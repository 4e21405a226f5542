/*
 * Coordinate with optional bearing; description defaults to empty, other optionals to null.
 */
package via.driver.v2.model.navigation

data class Location(
  val lat: Double,
  val lng: Double,
  val bearing: Float? = null,
  val description: String? = "",
  val placeOfBusiness: String? = null
)
