package via.driver.v2.network.plan

import via.driver.network.IOfflineBulkHandler
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaBaseResponse
import via.driver.network.offline.BaseOfflineClient

class PlanOfflineClient(offlineBulkHandler: IOfflineBulkHandler) : BaseOfflineClient(offlineBulkHandler) {

    /**
     * Bulk updates are split by mListener into single requests, each handled with the same
     * isValidationError.
     */
    override fun handleOfflineRequest(request: ViaBaseRequest<*, *>?, isValidationError: Boolean) {
        if (request is OnlineBulkUpdateRequest) {
            val partitions = mListener.separate(request)
            for (requestData in partitions) {
                super.handleOfflineRequest(requestData, isValidationError)
            }
        } else {
            super.handleOfflineRequest(request, isValidationError)
        }
    }

    /**
     * Answers locally, without any server call, with the response type that the request's callback
     * takes (a stop status update has its own).
     */
    override fun handleRequest(request: ViaBaseRequest<*, *>): ViaBaseResponse {
        return if (request is UpdateStopStatusRequest) UpdateStopStatusResponse(true) else PlanBaseResponse("OFFLINE_SUCCESS")
    }
}
