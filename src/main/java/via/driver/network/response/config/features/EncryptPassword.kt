/*
 * Configuration model holding one PEM-format public key string, empty by default.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class EncryptPassword(
    val publicKeyPemFormat: String = ""
) : BaseModel()
