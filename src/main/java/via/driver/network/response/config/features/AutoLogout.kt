/*
 * Auto logout settings; off by default, with a 60-second no-interaction limit and a 10-second
 * visual timer.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class AutoLogout (
    val enabled: Boolean = false,
    val logOutAfterNoInteractionTimeInSeconds: Int = 60,
    val logOutAfterVisualTimerTimeInSeconds: Int = 10
): BaseModel()
