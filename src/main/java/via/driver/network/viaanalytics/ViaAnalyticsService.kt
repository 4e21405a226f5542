package via.driver.network.viaanalytics

import javax.inject.Inject
import javax.inject.Named
import via.driver.network.BaseNetworkClient
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback

class ViaAnalyticsService @Inject constructor(@Named("analyticsUrl") url: String) :
    BaseNetworkClient<ViaAnalyticsApi>(url), IViaAnalyticsApi {
    override fun sendEvent(body: SendViaEventRequestBody?, callback: ViaCallback<ViaBaseResponse>?) {
        // A request is still sent when service is null, carrying a null call.
        sendRequest(SendViaEventRequest(service?.logEvent(body), callback))
    }
}
