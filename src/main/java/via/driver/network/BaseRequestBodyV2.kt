/*
 * Request body base whose city id and client details are read once, when each instance is
 * constructed.
 */
package via.driver.network

import app.common.ClientInfo
import via.driver.general.ViaDriverApp
import via.driver.model.clientinfo.ClientDetails

open class BaseRequestBodyV2 : BaseRequestBody() {
    val cityId: String = ViaDriverApp.getConfigStore().getConfig().cityId
    val clientDetails: ClientDetails = ClientInfo.createClientDetails()
}
