/*
 * Holds heartbeat intervals in milliseconds, and any interval not passed in is read from the
 * AppConfig singleton at construction.
 */
package via.driver.v2.network.plan

import app.settings.AppConfig

data class HeartbeatConfigurations(
    val id: String? = null,
    val highFrequencyHBIntervalMillis: Long = AppConfig.getInstance().pingIntervalMs,
    val hbIntervalMillis: Long = AppConfig.getInstance().connectTimeoutMs,
    val nonImportantHBIntervalMillis: Long = AppConfig.getInstance().lowFrequencyIntervalMs
)
