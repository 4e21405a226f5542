package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * Unless config says otherwise, callRouteById defaults to true.
 */
data class Route(
    val callRouteById: Boolean = true
) : BaseModel()
