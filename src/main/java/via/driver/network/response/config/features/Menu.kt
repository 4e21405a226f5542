/*
 * Menu visibility flags; the rate-us and driver-name entries both show by default.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class Menu(
    val isRateUsVisible: Boolean = true,
    val isDriverNameVisible: Boolean = true
) : BaseModel()
