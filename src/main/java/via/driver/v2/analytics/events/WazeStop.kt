/*
 * Records a stop with its reason, optional stop point, manual-start flag and time away, held as a
 * String.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

internal data class WazeStop(
    val stopPointId: String?,
    val isManualStart: Boolean,
    val reason: String,
    val timeAwayInMillis: String,
) : BaseAnalyticsEvent()
