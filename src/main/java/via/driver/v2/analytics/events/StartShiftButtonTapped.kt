package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * Start shift button tapped event
 */
class StartShiftButtonTapped(
    shiftId: String = "",
    plateNumber: String = "",
    val source: String? = null
) : BaseAnalyticsEvent(
    shiftId = shiftId,
    plateNumber = plateNumber
)
