/*
 * Records a start with an optional stop point and a manual-start flag.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

internal data class WazeStart(
    val stopPointId: String?,
    val isManualStart: Boolean,
) : BaseAnalyticsEvent()
