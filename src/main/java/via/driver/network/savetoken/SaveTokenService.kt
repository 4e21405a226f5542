/*
 * Sends a save-token request by choosing saveTokenV2 or saveToken from the config's isV2 flag,
 * which must be set. If the API client is absent, nothing is sent and the callback never fires.
 */
package via.driver.network.savetoken

import retrofit2.Call
import via.driver.general.ViaDriverApp
import via.driver.network.BaseNetworkClient
import via.driver.network.ViaCallback

class SaveTokenService(baseUrl: String) : BaseNetworkClient<SaveTokenApi>(baseUrl), ISaveTokenApi {


    override fun saveTokenRequest(body: SaveTokenRequestBody, callback: ViaCallback<String>) {
        service?.let { api ->
            val isV2 = ViaDriverApp.getConfigStore().getConfig().isV2!!
            val call = if (isV2) api.saveTokenV2(body) else api.saveToken(body)
            sendRequest(SaveTokenRequest(call, callback))
        }
    }
}
