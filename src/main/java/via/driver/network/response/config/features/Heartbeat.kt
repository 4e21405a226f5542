/*
 * Heartbeat timing in seconds: 30 for high-frequency timeout, 60 for low-frequency interval.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class Heartbeat(
    val highFrequencyTimeoutSeconds: Long = 30,
    val lowFrequencyIntervalSeconds: Long = 60
) : BaseModel()
