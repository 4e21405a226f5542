/*
 * Implements the plan API on top of an offline-aware network client: each method builds a Call
 * through the nullable service, wraps it with the caller's callback in a request object and passes
 * it to sendRequest. Rider tasks, stop status, passenger count, break wait, unexpected ride task,
 * dropoff-all and the online bulk update also receive mBaseOfflineClient. The other requests do
 * not. Queued requests come back through onReleaseQueue, which merges the ready ones into one bulk
 * update, while separate splits an online bulk update back into single requests.
 */
package via.driver.v2.network.plan

import javax.inject.Inject
import javax.inject.Named

import timber.log.Timber

import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.network.offline.BaseOfflineClient
import via.driver.network.offline.BaseOfflineNetworkClient
import via.driver.network.offline.OfflineRequestData
import via.driver.network.offline.ViaBaseOfflineRequest

class PlanService @Inject constructor(@Named("liveUrl") url: String) :
    BaseOfflineNetworkClient<PlanApi>(url), IPlanApi {

    /**
     * This is read from the config store on every access rather than cached, so onReleaseQueue
     * uses the tenant current at release time. getCurrentRouteRequest shadows it with its own
     * parameter.
     */
    private val tenantId: String
        get() = ViaDriverApp.getConfigStore().config.base.tenantId

    init {
        Timber.d("planService is initializing")
    }

    /**
     * Gives PlanOfflineClient this service as its IOfflineBulkHandler.
     */
    override fun getBaseOfflineClient(): BaseOfflineClient = PlanOfflineClient(this)

    override fun driverCallRiderRequest(body: DriverCallRiderRequestBody, callback: ViaCallback<ViaBaseResponse>) {
        sendRequest(DriverCallRiderRequest(service?.driverCallRiderRequest(body), callback))
    }

    override fun getCurrentRouteRequest(vehicleId: String?, tenantId: String, cityId: String, callback: ViaCallback<GetCurrentRouteResponse>) {
        // The Retrofit method takes tenant first, so the arguments are reordered here. Swapping
        // any of the three String parameters would still compile.
        sendRequest(GetCurrentRouteRequest(service?.currentRouteRequest(tenantId, vehicleId, cityId), callback))
    }

    override fun getPlan(body: GetPlanRequestBody, callback: ViaCallback<GetPlanResponse>) {
        sendRequest(GetPlanRequest(service?.getPlan(body), callback))
    }

    override fun getRouteByIdRequest(vehicleId: String?, routeId: String, callback: ViaCallback<GetCurrentRouteResponse>) {
        sendRequest(GetCurrentRouteRequest(service?.routeByIdRequest(vehicleId, routeId), callback))
    }

    override fun heartbeatConfigRequest(vehicleId: String?, callback: ViaCallback<HeartbeatConfigResponse>) {
        sendRequest(HeartbeatConfigRequest(service?.heartbeatConfigRequest(vehicleId), callback))
    }

    override fun offlineBulkUpdateRequest(body: BulkUpdateRequestBody, callback: ViaCallback<ViaBaseResponse>?) {
        // Unlike the online variant, this carries no body copy and no offline client. It is the
        // path onReleaseQueue uses to send queued updates.
        sendRequest(OfflineBulkUpdateRequest(service?.bulkUpdateRequest(body), callback))
    }

    override fun onReleaseQueue(requests: HashMap<OfflineRequestData, Boolean>, callback: ViaCallback<ViaBaseResponse>) {
        val bodies = ArrayList<BulkUpdate>()
        // A true value marks an entry as still pending, so only entries mapped to false are
        // collected. Example: {A=false, B=true, C=false} posts a body with A and C, in the
        // HashMap's unspecified order. If every entry is true, an empty list is still posted.
        for ((requestData, pending) in requests) {
            if (!pending) {
                val body = requestData.requestBody
                // The stored action string travels with each body so that separate can later match
                // it against the request types.
                val action = requestData.requestType.action
                bodies.add(
                    BulkUpdate(
                        body,
                        action
                    )
                )
            }
        }
        offlineBulkUpdateRequest(BulkUpdateRequestBody(bodies, tenantId), callback)
    }

    override fun onlineBulkUpdateRequest(body: BulkUpdateRequestBody, callback: ViaCallback<ViaBaseResponse>?) {
        // The body is kept on the request as well as inside the Call, and separate reads it from
        // there to split the update.
        sendRequest(OnlineBulkUpdateRequest(body, service?.bulkUpdateRequest(body), callback, mBaseOfflineClient))
    }

    override fun performDropoffAllRequest(body: DropOffAllRequestBody, callback: ViaCallback<ViaBaseResponse>?) {
        sendRequest(DropOffAllRequest(service?.performDropoffAllRequest(body), callback, mBaseOfflineClient))
    }


    override fun performDropoffRequest(body: RiderTasksRequestBody, callback: ViaCallback<PlanBaseResponse>?) {
        sendRequest(RiderTasksRequest(service?.performDropoffRequest(body), callback, mBaseOfflineClient))
    }

    override fun performPickupRequest(body: RiderTasksRequestBody, callback: ViaCallback<PlanBaseResponse>?) {
        sendRequest(RiderTasksRequest(service?.performPickupRequest(body), callback, mBaseOfflineClient))
    }

    override fun performUnexpectedRideTaskRequest(body: UnexpectedRideTaskRequestBody, callback: ViaCallback<ViaBaseResponse>?) {
        sendRequest(UnexpectedRideTaskRequest(service?.performUnexpectedRideTaskRequest(body), callback, mBaseOfflineClient))
    }

    override fun requestSpontaneousBreak(body: SpontaneousBreakRequestBody, callback: ViaCallback<SpontaneousBreakResponse>) {
        sendRequest(SpontaneousBreakRequest(service?.requestSpontaneousBreak(body), callback))
    }

    override fun sendHeartbeat(body: HeartbeatRequestBody, callback: ViaCallback<HeartbeatResponse>) {
        sendRequest(HeartbeatRequest(service?.sendHeartbeat(body), callback))
    }

    /**
     * Turns an online bulk update back into one request per entry, choosing the request class by
     * comparing each entry's action with four request types. The rebuilt requests carry a null
     * callback. Any request that is not an OnlineBulkUpdateRequest gives an empty list.
     */
    override fun separate(request: ViaBaseRequest<*, *>): List<ViaBaseOfflineRequest<out ViaBaseResponse, out BaseError>> {
        return if (request is OnlineBulkUpdateRequest) {
            request
                .body
                .requests
                .mapNotNull {
                        update: BulkUpdate ->
                    val aux = update.action

                    // Each body is cast to the type its action implies. An entry whose body does
                    // not match throws ClassCastException, which aborts the whole split.
                    if (aux == OfflineRequestData.OfflineCompatibleRequestType.UpdatePickUp.action) {
                        return@mapNotNull RiderTasksRequest(
                            service?.performPickupRequest(update.body as RiderTasksRequestBody),
                        null,
                            mBaseOfflineClient
                        )
                    }

                    if (aux == OfflineRequestData.OfflineCompatibleRequestType.UpdateDropOff.action) {
                    return@mapNotNull RiderTasksRequest(
                        service?.performDropoffRequest(update.body as RiderTasksRequestBody),
                        null,
                        mBaseOfflineClient
                    )
                } else if (aux == OfflineRequestData.OfflineCompatibleRequestType.DropoffAll.action) {
                    return@mapNotNull DropOffAllRequest(
                        service?.performDropoffAllRequest(update.body as DropOffAllRequestBody),
                        null,
                        mBaseOfflineClient
                    )
                } else if (aux == OfflineRequestData.OfflineCompatibleRequestType.UpdateStopPointStatus.action) {
                    return@mapNotNull UpdateStopStatusRequest(
                        service?.updateStopStatusRequest(update.body as UpdateStopStatusRequestBody),
                        null,
                        mBaseOfflineClient
                    )
                }
                // This is reached for any action outside the four above, and mapNotNull drops it.
                // For example, three entries with one unknown action yield two requests.
                null
            }
        } else {
            return emptyList()
        }
    }

    override fun updateBreakWait(body: UpdateBreakWaitRequestBody, callback: ViaCallback<ViaBaseResponse>?) {
        sendRequest(UpdateBreakWaitRequest(service?.performUpdateBreakWait(body), callback, mBaseOfflineClient))
    }

    override fun updatePassengerCount(body: UpdatePassengersCountRequestBody, callback: ViaCallback<ViaBaseResponse>?) {
        sendRequest(UpdatePassengerCountRequest(service?.updatePassengerCount(body),callback,mBaseOfflineClient))
    }

    override fun updateStopStatusRequest(bodyUpdate: UpdateStopStatusRequestBody, callback: ViaCallback<UpdateStopStatusResponse>?) {
        // When PlanOfflineClient answers this request locally, it returns
        // UpdateStopStatusResponse(true) rather than a PlanBaseResponse, which matches this
        // callback's type.
        sendRequest(UpdateStopStatusRequest(service?.updateStopStatusRequest(bodyUpdate),callback,mBaseOfflineClient))
    }
}
