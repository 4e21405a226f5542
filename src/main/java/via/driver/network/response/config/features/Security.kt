/*
 * Carries one config flag, allowScreenshots, which defaults to true.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class Security(
    val allowScreenshots: Boolean = true
) : BaseModel()
