/*
 * Kinds of route point, as held in RoutePoint.pointType.
 */
package via.driver.v2.model.navigation

enum class PointType {
  STOP,
  PASS_THROUGH,
  GEO
}
