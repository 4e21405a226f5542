package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * The driver cancelled the spontaneous break request.
 */
class RequestBreakCancelButtonTapped : BaseAnalyticsEvent()
