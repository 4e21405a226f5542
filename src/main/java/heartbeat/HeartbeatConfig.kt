package heartbeat

import via.driver.general.ViaDriverApp

/**
 * How long heartbeats may stay at the high frequency before they fall back to the normal pace;
 * read from the city config's heartbeat settings when created.
 */
data class HeartbeatConfig(
    val timeoutSeconds: Long = ViaDriverApp.getConfigStore().getConfig().features.heartbeat.highFrequencyTimeoutSeconds,
)
