/*
 * Request body naming the ride for the call; rideId may be null.
 */
package via.driver.v2.network.plan

import via.driver.network.BaseRequestBodyV2

data class DriverCallRiderRequestBody constructor(
    val rideId: String?
) : BaseRequestBodyV2()
