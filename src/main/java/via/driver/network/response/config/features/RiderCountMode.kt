/*
 * Holds rider-count timeouts in seconds, 10 for auto-close and 20 for collapsing the total onboard
 * drawer, and offers REGULAR and WAV rider types by default.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class RiderCountMode(
    val autoCloseTimeoutInSeconds: Long = 10L,
    val totalOnboardDrawerAutoCollapseTimeoutInSeconds: Long = 20L,
    val availableRiderTypes: List<RiderCountType> = listOf(
        RiderCountType.REGULAR,
        RiderCountType.WAV
    )
) : BaseModel()
