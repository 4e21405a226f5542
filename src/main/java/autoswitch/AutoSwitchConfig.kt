package autoswitch

import via.driver.general.ViaDriverApp
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Timing of the automatic shift switch, read from the city config when it is made: how long the
 * switch may take before it fails by timeout, and how long its notification stays on screen.
 */
class AutoSwitchConfig @Inject constructor() {
    private val settings = ViaDriverApp.getConfigStore().config.features.ride.autoSwitchShift

    val totalMillis: Long = TimeUnit.SECONDS.toMillis(settings.switchShiftTimeoutInSeconds.toLong())

    val delayMillis: Long = TimeUnit.SECONDS.toMillis(settings.notificationDurationInSeconds.toLong())
}
