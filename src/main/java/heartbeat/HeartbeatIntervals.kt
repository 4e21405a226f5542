package heartbeat

import via.driver.v2.network.plan.HeartbeatConfigResponse
import via.driver.v2.network.plan.HeartbeatConfigurations
import java.util.concurrent.TimeUnit

/**
 * The server's paces (seconds) as intervals in milliseconds; a pace it leaves out keeps the
 * default interval.
 */
fun toHeartbeatConfigurations(response: HeartbeatConfigResponse): HeartbeatConfigurations {
    val defaults = HeartbeatConfigurations()
    return HeartbeatConfigurations(
        id = response.id,
        highFrequencyHBIntervalMillis = response.highFrequencyPaceInSecs?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }
            ?: defaults.highFrequencyHBIntervalMillis,
        hbIntervalMillis = response.normalFrequencyPaceInSecs?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }
            ?: defaults.hbIntervalMillis,
        nonImportantHBIntervalMillis = response.lowFrequencyPaceInSecs?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }
            ?: defaults.nonImportantHBIntervalMillis,
    )
}

/**
 * The normal interval while the app is in the foreground, the low-frequency one in the background.
 */
fun HeartbeatConfigurations.heartbeatIntervalMillis(isForeground: Boolean): Long =
    if (isForeground) hbIntervalMillis else nonImportantHBIntervalMillis
