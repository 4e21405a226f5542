/*
 * Holds a stop's ETA as seconds remaining, measured from a server timestamp.
 */
package via.driver.v2.stops

import java.io.Serializable

data class StopPointEtaData(val id: String, val secondsToEta: Double?, val serverTs: Double?) : Serializable {

    /**
     * Sums both and truncates, e.g. 1000.0 + 90.7 gives 1090; null if either is missing.
     */
    val etaTs: Long? get() = if (secondsToEta != null && serverTs != null) (serverTs + secondsToEta).toLong() else null
}
