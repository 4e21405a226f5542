package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * The spontaneous break request pop-up was shown.
 */
class RequestBreakPopUpDisplay : BaseAnalyticsEvent()
