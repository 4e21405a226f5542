/*
 * Emergency button settings, disabled by default, with a seconds-to-milliseconds conversion for
 * the long-click duration.
 */
package via.driver.network.response.config.features

import java.util.concurrent.TimeUnit

import via.driver.model.BaseModel

data class EmergencyButton(
    val enabled: Boolean = false,
    val notificationServiceBaseUrl: String = "",
    val phoneNumberToCall: String = "",
    val triggerCall: Boolean = false,
    val longClickDurationInSeconds: Double = 3.0
) : BaseModel() {

    /**
     * Converts the whole seconds through TimeUnit, then adds the fraction times 1000, truncated to
     * an Int: 2.75 gives 2000 + 750 = 2750.
     */
    fun longClickDurationInMillis(): Long =
        TimeUnit.SECONDS.toMillis(longClickDurationInSeconds.toInt().toLong()) +
                ((longClickDurationInSeconds - longClickDurationInSeconds.toInt()) * 1000).toInt()
}
