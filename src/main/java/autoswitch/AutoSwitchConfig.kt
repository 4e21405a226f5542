package autoswitch

import java.util.concurrent.TimeUnit
import via.driver.general.ViaDriverApp

/**
 * Timings of the automatic shift switch, read from the city config's ride.autoSwitchShift: how
 * long its notification stays shown, and how long the switch may take before it fails.
 */
data class AutoSwitchConfig(
    val delayMillis: Long = TimeUnit.SECONDS.toMillis(
        ViaDriverApp.getConfigStore().getConfig().features.ride.autoSwitchShift.notificationDurationInSeconds.toLong()
    ),
    val totalMillis: Long = TimeUnit.SECONDS.toMillis(
        ViaDriverApp.getConfigStore().getConfig().features.ride.autoSwitchShift.switchShiftTimeoutInSeconds.toLong()
    )
)
