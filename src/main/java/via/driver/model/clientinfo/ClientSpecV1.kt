/*
 * ClientSpec variant that adds a private clientOs field holding the integer constant ANDROID_OS;
 * ClientSpecV2 carries the same information as a string instead.
 */
package via.driver.model.clientinfo

class ClientSpecV1(clientType: Int,
                   clientVersion: ClientVersion,
                   clientOsVersion: String,
                   deviceModel: String,
                   deviceName: String) : ClientSpec(clientType, clientVersion, clientOsVersion, deviceModel,
                                                    deviceName) {
    private val clientOs = ANDROID_OS

    companion object {
        private const val ANDROID_OS = 1
    }
}
