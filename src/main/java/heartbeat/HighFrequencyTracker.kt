package heartbeat

import via.driver.v2.analytics.events.HighFrequencyHeartbeatsEndReason
import via.driver.v2.analytics.events.HighFrequencyHeartbeatsStartReason

/**
 * The reasons that currently hold heartbeats at the high frequency. High frequency is active while
 * any reason is held; the reason added last started the session and the reason removed last ended
 * it.
 */
class HighFrequencyTracker {
    private val reasons = LinkedHashSet<HeartbeatReason>()

    /**
     * Set once the high-frequency timeout ran out, so that the session end is reported as such.
     */
    var hasReachedMaxDuration: Boolean = false

    var startReason: HighFrequencyHeartbeatsStartReason? = null
        private set

    var endReason: HighFrequencyHeartbeatsEndReason = HighFrequencyHeartbeatsEndReason.PLAN_RELATED
        private set

    val isActive: Boolean
        get() = reasons.isNotEmpty()

    /**
     * @return true when the reason was not held yet.
     */
    fun addReason(reason: HeartbeatReason): Boolean {
        val added = reasons.add(reason)
        if (added) startReason = reason.startReason
        return added
    }

    /**
     * @return true when the reason was held.
     */
    fun removeReason(reason: HeartbeatReason): Boolean {
        val removed = reasons.remove(reason)
        if (removed) endReason = reason.endReason
        return removed
    }
}
