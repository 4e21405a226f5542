/*
 * ClientSpec variant that adds a private clientOsName field set to the string "ANDROID", in place
 * of the integer code used by ClientSpecV1.
 */
package via.driver.model.clientinfo

class ClientSpecV2(clientType: Int,
                   clientVersion: ClientVersion,
                   clientOsVersion: String,
                   deviceModel: String,
                   deviceName: String) : ClientSpec(clientType, clientVersion, clientOsVersion, deviceModel,
                                                    deviceName) {
    private val clientOsName = ANDROID_OS

    companion object {
        private const val ANDROID_OS = "ANDROID"
    }
}
