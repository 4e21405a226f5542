package heartbeat

import via.driver.v2.analytics.events.HighFrequencyHeartbeatsEndReason
import via.driver.v2.analytics.events.HighFrequencyHeartbeatsStartReason

/**
 * Why heartbeats run at the high frequency: the app waits for a plan, for a new route after
 * rerouting, or for a snapped location while off route is suspected; or the plan calls for priority
 * mode (its first stop pending, or a stop ahead whose drop-offs all wait). Each reason carries the
 * analytics reasons reported when a high-frequency session starts or ends because of it.
 */
enum class HeartbeatReason(
    val startReason: HighFrequencyHeartbeatsStartReason,
    val endReason: HighFrequencyHeartbeatsEndReason,
) {
    WAITING_FOR_PLAN(HighFrequencyHeartbeatsStartReason.WAITING_FOR_PLAN, HighFrequencyHeartbeatsEndReason.PLAN_RELATED),
    WAITING_FOR_REROUTE(HighFrequencyHeartbeatsStartReason.WAITING_FOR_ROUTE, HighFrequencyHeartbeatsEndReason.ROUTE_RELATED),
    WAITING_FOR_SNAPPED(HighFrequencyHeartbeatsStartReason.WAITING_FOR_ROUTE, HighFrequencyHeartbeatsEndReason.ROUTE_RELATED),
    IN_PICKUP(HighFrequencyHeartbeatsStartReason.WAITING_FOR_PLAN, HighFrequencyHeartbeatsEndReason.PLAN_RELATED),
}
