package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * The driver confirmed the spontaneous break request.
 */
class RequestBreakConfirmButtonTapped : BaseAnalyticsEvent()
