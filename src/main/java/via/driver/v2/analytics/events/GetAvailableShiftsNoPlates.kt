package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * Carries no fields of its own; the base event adds the shift and device data.
 */
class GetAvailableShiftsNoPlates : BaseAnalyticsEvent()
