/*
 * Current route response: an id, route points, and a nullable execution plan id, server receipt
 * time and reason.
 */
package via.driver.v2.network.plan

import via.driver.network.ViaBaseResponse
import via.driver.v2.model.navigation.RoutePoint

/**
 * isRouteServiceNavigationEnabled is false when it is not supplied.
 */
data class GetCurrentRouteResponse constructor(
    val id: String,
    val routePoints: List<RoutePoint>,
    val executionPlanId: String?,
    val serverReceiptTs: Double?,
    val reason: String?,
    val isRouteServiceNavigationEnabled: Boolean = false
) : ViaBaseResponse()
