/*
 * Records a confirmed reason for leaving a stop early; the reason defaults to null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * A plain class rather than a data class, so two instances compare by identity.
 */
class EarlyLeaveStationReasonConfirmed(
    val stopId: String?,
    val reason: String? = null
) : BaseAnalyticsEvent()
