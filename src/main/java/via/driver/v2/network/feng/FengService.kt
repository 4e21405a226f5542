/*
 * Network client that implements IFengApi over the FengApi Retrofit interface, using the base URL
 * injected under the name liveUrl. Each method builds the Retrofit call from its body. It then
 * wraps that call with the callback in the matching request type and passes it to sendRequest,
 * which runs it and reports back through the callback.
 */
package via.driver.v2.network.feng

import javax.inject.Inject
import javax.inject.Named
import via.driver.network.BaseNetworkClient
import via.driver.network.BaseRequestBodyV2
import via.driver.network.ViaCallback

class FengService @Inject constructor(@Named("liveUrl") url: String) :
    BaseNetworkClient<FengApi>(url),
    IFengApi {

    override fun getAvailableShifts(
        body: AvailableShiftRequestBody,
        callback: ViaCallback<AvailableShiftResponse>
    ) {
        // service may return null, and then the request receives a null call.
        sendRequest(AvailableShiftsRequest(service?.getAvailableShifts(body), callback))
    }

    override fun endShift(body: BaseRequestBodyV2, callback: ViaCallback<FengResponse>) {
        sendRequest(EndShiftRequest(service?.endShift(body), callback))
    }

    override fun startShift(body: StartShiftRequestBody, callback: ViaCallback<FengResponse>) {
        sendRequest(StartShiftRequest(service?.startShift(body), callback))
    }

    override fun getPlates(body: GetPlatesRequestBody, callback: ViaCallback<GetPlatesResponse>) {
        sendRequest(GetPlatesRequest(service?.getPlates(body), callback))
    }
}
