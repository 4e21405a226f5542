/*
 * Declares the plan operations a driver client can request from the server. Each method takes a
 * request body or identifiers together with a ViaCallback typed to its expected response. Results
 * come back only through that callback, since no method returns a value. Several callbacks are
 * nullable, so a caller may pass none for updates such as pickup, dropoff, passenger count and
 * bulk updates.
 */
package via.driver.v2.network.plan

import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback

interface IPlanApi {

    fun heartbeatConfigRequest(vehicleId: String?,
                               callback: ViaCallback<HeartbeatConfigResponse>)

    fun getPlan(body: GetPlanRequestBody,
                callback: ViaCallback<GetPlanResponse>)

    /**
     * Only the vehicle id may be null here; tenant and city ids must be supplied.
     */
    fun getCurrentRouteRequest(vehicleId: String?,
                               tenantId: String,
                               cityId: String,
                               callback: ViaCallback<GetCurrentRouteResponse>)

    /**
     * Pickup and dropoff take the same RiderTasksRequestBody and PlanBaseResponse, and their
     * callback is optional.
     */
    fun performPickupRequest(body: RiderTasksRequestBody,
                             callback: ViaCallback<PlanBaseResponse>?)

    fun performDropoffRequest(body: RiderTasksRequestBody,
                              callback: ViaCallback<PlanBaseResponse>?)

    fun performDropoffAllRequest(body: DropOffAllRequestBody,
                                 callback: ViaCallback<ViaBaseResponse>?)

    fun sendHeartbeat(body: HeartbeatRequestBody,
                      callback: ViaCallback<HeartbeatResponse>)

    fun updatePassengerCount(body: UpdatePassengersCountRequestBody,
                             callback: ViaCallback<ViaBaseResponse>?)

    fun updateStopStatusRequest(bodyUpdate: UpdateStopStatusRequestBody,
                                callback: ViaCallback<UpdateStopStatusResponse>?)

    /**
     * Online and offline bulk updates take the same BulkUpdateRequestBody; only the method called
     * tells them apart.
     */
    fun onlineBulkUpdateRequest(body: BulkUpdateRequestBody,
                                callback: ViaCallback<ViaBaseResponse>?)

    fun offlineBulkUpdateRequest(body: BulkUpdateRequestBody,
                                 callback: ViaCallback<ViaBaseResponse>?)

    fun performUnexpectedRideTaskRequest(body: UnexpectedRideTaskRequestBody,
                                         callback: ViaCallback<ViaBaseResponse>?)

    fun requestSpontaneousBreak(body: SpontaneousBreakRequestBody,
                                callback: ViaCallback<SpontaneousBreakResponse>)

    fun getRouteByIdRequest(vehicleId: String?, routeId: String, callback: ViaCallback<GetCurrentRouteResponse>)

    fun driverCallRiderRequest(body: DriverCallRiderRequestBody, callback: ViaCallback<ViaBaseResponse>)

    fun updateBreakWait(body: UpdateBreakWaitRequestBody, callback: ViaCallback<ViaBaseResponse>?)
}
