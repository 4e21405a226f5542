package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * Sent when the driver taps the switch-shift notification; it carries no fields.
 */
class SwitchShiftNotificationTapped : BaseAnalyticsEvent()
