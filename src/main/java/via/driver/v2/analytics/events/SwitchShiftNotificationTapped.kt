package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * The driver tapped the switch-shift notification.
 */
class SwitchShiftNotificationTapped : BaseAnalyticsEvent()
