/*
 * Closed set of four target kinds: street, roundabout, highways, airport.
 */
package via.driver.v2.model.navigation

enum class TargetType { STREET, ROUNDABOUT, HIGHWAYS, AIRPORT }
