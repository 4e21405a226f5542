/*
 * Serializable route record in which only routeTripId is required, while names, route type,
 * description and both colors may be null.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class AssignedRouteTrips(
    val shortName: String?,
    val longName: String?,
    val routeType: Int?,
    val description: String?,
    val color: String?,
    val routeTextColor: String?,
    val routeTripId: String,
) : Serializable
