package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * Unless config says otherwise, callRouteById defaults to true.
 */
data class Route(
    val callRouteById: Boolean = true,
    /** The v1 map's status bar offers its action (the status icon) at the start of the driver's route. */
    val routeActionEnabled: Boolean = false
) : BaseModel()
