/*
 * Holds a single retry delay setting, which defaults to 5 when not supplied.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ItxptLocation(
    val retryDelayInSeconds: Long = 5
) : BaseModel()
