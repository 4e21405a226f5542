/*
 * Request body for reporting a stop's status change on a route; statusType and isAuto are
 * required, and every other field may be null.
 */
package via.driver.v2.network.plan

import via.driver.network.BaseRequestBodyV2
import via.driver.v2.model.navigation.LocationHistory

data class UpdateStopStatusRequestBody(
    val vehicleId: String?,
    val routeId: String?,
    val stopId: String?,
    val actualTs: Long?,
    val locationHistory: List<LocationHistory>?,
    val statusType: StopUpdateStatusType,
    val executionPlanId: String?,
    val isAuto: Boolean,
) : BaseRequestBodyV2()
