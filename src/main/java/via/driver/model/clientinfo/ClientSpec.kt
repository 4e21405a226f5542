/*
 * Base description of the client device and app build; each instance also captures the device id
 * from ClientInfo when it is constructed.
 */
package via.driver.model.clientinfo

import app.common.ClientInfo
import via.driver.model.BaseModel

open class ClientSpec(val clientType: Int,
                      val clientVersion: ClientVersion,
                      val clientOsVersion: String,
                      val deviceModel: String,
                      val deviceName: String) : BaseModel() {
    private val deviceId: String = ClientInfo.getDeviceId()
}
