/*
 * Handles offline requests: separate splits one request into offline requests, and onReleaseQueue
 * takes queued request data, each with a flag, and a callback.
 */
package via.driver.network

import via.driver.network.offline.OfflineRequestData
import via.driver.network.offline.ViaBaseOfflineRequest

interface IOfflineBulkHandler {
    fun onReleaseQueue(requests: HashMap<OfflineRequestData, Boolean>, callback: ViaCallback<ViaBaseResponse>)
    fun separate(request: ViaBaseRequest<*, *>): List<ViaBaseOfflineRequest<out ViaBaseResponse, out BaseError>>
}
