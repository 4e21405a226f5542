/*
 * Server reply saying whether the vehicle is currently off its route.
 */
package via.driver.v2.network.navigation

import via.driver.network.ViaBaseResponse

data class OffRouteResponse(val isOffRoute: Boolean) : ViaBaseResponse()
