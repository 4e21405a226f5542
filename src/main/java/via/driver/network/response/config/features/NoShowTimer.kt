/*
 * Holds the no-show timer settings. By default the timer and menu auto-open are on, and marking a
 * no-show before the timer ends is not allowed.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class NoShowTimer(
    val enabled: Boolean = true,
    val autoOpenMenuWhenTimerEnds: Boolean = true,
    val allowNoShowBeforeTimerEnds: Boolean = false,
) : BaseModel()
