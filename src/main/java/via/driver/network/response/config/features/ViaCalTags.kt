/*
 * Wraps a single tag string, which has no default and must be supplied.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ViaCalTags(
    val viaCalTags: String,
) : BaseModel()
