package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * Carries no fields of its own; sent by the students scanning flow.
 */
class ManualIdTypingActionCancelled : BaseAnalyticsEvent()
