/*
 * Holds the config result: integer prices keyed by string, plus the device IP.
 */
package via.driver.v2.network.masabi

data class MasabiConfigResponse(
    val prices: Map<String, Int>,
    val deviceIp: String
)
