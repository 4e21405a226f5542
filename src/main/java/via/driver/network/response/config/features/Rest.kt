package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * Configuration for the Rest feature
 */
data class Rest(
    val displayRestTime: Boolean = false,
    val displayAutoRestsPopup: Boolean = true
) : BaseModel()
