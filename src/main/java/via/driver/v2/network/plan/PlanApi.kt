/*
 * Declares the Retrofit endpoints for the plan, route, heartbeat, break and rider-task services.
 * Each method only builds a Call and never runs it; PlanService wraps every Call in a request
 * object and sends it through its base client. Paths are relative to the base URL the client is
 * built with, and the companion constants are shared by the path and query annotations.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import via.driver.network.ViaBaseResponse

interface PlanApi {

    companion object {
        const val DRIVER_CALL_RIDER = "driver/planx/comms/callRider"
        const val ROUTE_BY_ID = "driver/navx/vehicle/route/routeById"
        const val CURRENT_ROUTE = "driver/navx/vehicle/route/current"
        const val GET_PLAN = "driver/planx/plan/executor/getPlan"
        const val HEARTBEAT_CONFIG = "driver/planx/heartbeat/config"
        const val UNEXPECTED_RIDE_TASK = "driver/planx/plan/executor/unexpectedRideTask"
        const val REQUEST_SPONTANEOUS_BREAK = "driver/planx/plan/executor/requestBreak"
        const val UPDATE_WAIT_BREAK = "driver/planx/plan/executor/updateBreakWait"
        const val HEARTBEAT = "driver/planx/heartbeat/update"
        const val BULK_UPDATE = "driver/planx/plan/executor/bulkUpdate"
        /**
         * From here through CITY_ID the constants are query parameter names, not paths.
         */
        const val VEHICLE_ID = "vehicle_id"
        const val TENANT_ID = "tenant_id"
        const val ROUTE_ID = "route_id"
        const val CITY_ID = "city_id"
        const val UPDATE_PASSENGERS_COUNT = "driver/planx/plan/executor/updatePassengersCount"
        const val UPDATE_STOP_STATUS = "driver/planx/plan/executor/updateStopStatus"

        // rider tasks
        const val PICKUP = "driver/planx/plan/executor/pickup"
        const val DROPOFF = "driver/planx/plan/executor/dropoff"
        const val DROPOFF_ALL = "driver/planx/plan/executor/dropoffAll"
        const val VIEW_PARAM = "view"

    }


    /**
     * Only the GET calls take query parameters. vehicleId is nullable, and Retrofit leaves a null
     * query value out of the URL. The order here is tenant, vehicle, city, and PlanService
     * reorders its own arguments to match it.
     */
    @GET(CURRENT_ROUTE)
    fun currentRouteRequest(@Query(TENANT_ID) tenantId: String, @Query(VEHICLE_ID) vehicleId: String?, @Query(
            CITY_ID) cityId: String): Call<GetCurrentRouteResponse>

    @GET(HEARTBEAT_CONFIG)
    fun heartbeatConfigRequest(@Query(VEHICLE_ID) vehicleId: String?): Call<HeartbeatConfigResponse>

    @POST(REQUEST_SPONTANEOUS_BREAK)
    fun requestSpontaneousBreak(@Body body: SpontaneousBreakRequestBody): Call<SpontaneousBreakResponse>

    @POST(HEARTBEAT)
    fun sendHeartbeat(@Body body: HeartbeatRequestBody): Call<HeartbeatResponse>

    @POST(UPDATE_STOP_STATUS)
    fun updateStopStatusRequest(@Body bodyUpdate: UpdateStopStatusRequestBody): Call<UpdateStopStatusResponse>

    @POST(UPDATE_PASSENGERS_COUNT)
    fun updatePassengerCount(@Body body: UpdatePassengersCountRequestBody): Call<ViaBaseResponse>

    @POST(UNEXPECTED_RIDE_TASK)
    fun performUnexpectedRideTaskRequest(@Body body: UnexpectedRideTaskRequestBody): Call<ViaBaseResponse>

    /**
     * Pickup and dropoff share one body type and PlanBaseResponse, so a single request class wraps
     * either call.
     */
    @POST(DROPOFF)
    fun performDropoffRequest(@Body body: RiderTasksRequestBody): Call<PlanBaseResponse>

    @POST(PICKUP)
    fun performPickupRequest(@Body body: RiderTasksRequestBody): Call<PlanBaseResponse>

    @POST(DROPOFF_ALL)
    fun performDropoffAllRequest(@Body body: DropOffAllRequestBody): Call<ViaBaseResponse>

    /**
     * Both the online bulk path and the replay of queued offline updates post to this one
     * endpoint.
     */
    @POST(BULK_UPDATE)
    fun bulkUpdateRequest(@Body body: BulkUpdateRequestBody): Call<ViaBaseResponse>

    @POST(UPDATE_WAIT_BREAK)
    fun performUpdateBreakWait(@Body body: UpdateBreakWaitRequestBody): Call<ViaBaseResponse>

    @POST(DRIVER_CALL_RIDER)
    fun driverCallRiderRequest(@Body body: DriverCallRiderRequestBody): Call<ViaBaseResponse>

    /**
     * Returns the same response type as currentRouteRequest, so PlanService reuses one request
     * class for both.
     */
    @GET(ROUTE_BY_ID)
    fun routeByIdRequest(@Query(VEHICLE_ID) vehicleId: String?, @Query(ROUTE_ID) routeId: String): Call<GetCurrentRouteResponse>

    @POST(GET_PLAN)
    fun getPlan(@Body body: GetPlanRequestBody): Call<GetPlanResponse>

}
