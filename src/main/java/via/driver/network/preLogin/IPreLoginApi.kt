/*
 * Contract for looking up a driver's DRM id from city, tenant and identifier, with the result
 * handed to a callback rather than returned.
 */
package via.driver.network.preLogin

import via.driver.network.ViaCallback
import via.driver.v2.network.account.GetDriverDrmIdResponse

interface IPreLoginApi {
    fun getDriverDrmId(
        cityId: String,
        tenantId: String,
        identifier: String,
        callback: ViaCallback<GetDriverDrmIdResponse>
    )
}
