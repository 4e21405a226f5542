/*
 * Serializable pair of optional timestamps that formatTimeRange turns into display text.
 */
package via.driver.v2.stops

import java.io.Serializable
import app.common.TimeUtil

data class ScheduledForDataWindow (
        val startTs: Long? = null,
        val endTs: Long? = null
): Serializable {
        /**
         * Shows whichever timestamp is set; with both, joins them as start - end; with neither,
         * returns an empty string.
         */
        fun formatTimeRange() = this.run {
                when {
                        startTs != null && endTs == null -> TimeUtil.formatDateTime(startTs)
                        startTs == null && endTs != null -> TimeUtil.formatDateTime(endTs)
                        startTs != null && endTs != null -> startTs.run {
                                TimeUtil.formatDateTime(this) + " - " + TimeUtil.formatDateTime(endTs)
                        }
                        else -> ""
                }
        }
}
