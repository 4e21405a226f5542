package heartbeat

import via.driver.v2.network.plan.HeartbeatConfigResponse
import via.driver.v2.network.plan.HeartbeatConfigurations
import via.driver.general.ViaDriverApp
import via.driver.v2.network.plan.HeartbeatResponse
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

/**
 * How long after the last answer (or failure) a new heartbeat waits for an unanswered one before
 * it goes out anyway.
 */
fun heartbeatTimeoutMillis(): Long = TimeUnit.MINUTES.toMillis(1)

/**
 * Each heartbeat answer lets the city config refresh itself once it has gone stale.
 */
@Suppress("UNUSED_PARAMETER")
fun onHeartbeatReceived(response: HeartbeatResponse) {
    ViaDriverApp.getConfigStore().refreshIfStale()
}

/**
 * The high-frequency interval while any high-frequency reason is held; otherwise the normal
 * interval on shift and the low-frequency one off shift.
 */
fun HeartbeatConfigurations.heartbeatIntervalMillis(isHighFrequency: Boolean, isOnShift: Boolean): Long =
    when {
        isHighFrequency -> highFrequencyHBIntervalMillis
        isOnShift -> hbIntervalMillis
        else -> nonImportantHBIntervalMillis
    }
