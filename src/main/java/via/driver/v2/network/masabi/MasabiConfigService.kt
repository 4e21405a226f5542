/*
 * Builds a MasabiConfigRequest for a city from the Retrofit service and passes it to sendRequest.
 */
package via.driver.v2.network.masabi

import via.driver.network.BaseNetworkClient
import via.driver.network.ViaCallback

class MasabiConfigService(url: String) : BaseNetworkClient<MasabiConfigApi>(url), IMasabiConfigApi {

    override fun getMasabiConfig(cityId: String, callback: ViaCallback<MasabiConfigResponse>) {
        // When service is null, nothing is sent and the callback is not called.
        service?.let {
            sendRequest(MasabiConfigRequest(it.getMasabiConfig(cityId), callback))
        }
    }

    override fun shouldUseMockBaseUrl() = false
}
