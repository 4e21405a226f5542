package via.driver.v2.model.navigation

/**
 * Route point with a location and an id; every other field is nullable.
 */
data class RoutePoint(
  val location: Location,
  val id: String,
  val eta: Double?,
  val pointType: PointType?,
  val instruction: Instruction?,
  val geoDetails: GeoDetails?,
  val tasks: List<BaseTask>?
)
