/*
 * Contract for fetching the configuration of one city, with the result reported through a
 * ViaCallback.
 */
package via.driver.v2.network.masabi

import via.driver.network.ViaCallback

interface IMasabiConfigApi {

    fun getMasabiConfig(cityId: String, callback: ViaCallback<MasabiConfigResponse>)
}
