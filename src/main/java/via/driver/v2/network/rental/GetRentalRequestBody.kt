/*
 * Payload holding the driver id, built on BaseRequestBody rather than RentalBaseRequestBody.
 */
package via.driver.v2.network.rental

import via.driver.network.BaseRequestBody

data class GetRentalRequestBody(
    val driverId: String
):  BaseRequestBody()
