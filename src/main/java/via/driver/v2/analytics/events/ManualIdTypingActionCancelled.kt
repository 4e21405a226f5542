package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * The driver cancelled typing a rider's id by hand.
 */
class ManualIdTypingActionCancelled : BaseAnalyticsEvent()
