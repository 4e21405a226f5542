package config

import java.util.concurrent.TimeUnit
import via.driver.general.ViaDriverApp

/**
 * Timings of the auto logout dialog, in milliseconds, from the city's auto logout feature. The
 * defaults are read on each construction, so a new config follows the current city config.
 */
data class AutoLogoutConfig(
    val noInteractionDelay: Long = TimeUnit.SECONDS.toMillis(
        ViaDriverApp.getConfigStore().getConfig().features.autoLogout.logOutAfterNoInteractionTimeInSeconds.toLong()
    ),
    val autoLogoutDurationMillis: Long = TimeUnit.SECONDS.toMillis(
        ViaDriverApp.getConfigStore().getConfig().features.autoLogout.logOutAfterVisualTimerTimeInSeconds.toLong()
    ),
    val isAutoLogoutEnabled: Boolean = ViaDriverApp.getConfigStore().getConfig().features.autoLogout.enabled
)
