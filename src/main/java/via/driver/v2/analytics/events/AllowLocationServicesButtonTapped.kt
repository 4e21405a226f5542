package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * The driver tapped the button that allows location services on the launch screen.
 */
class AllowLocationServicesButtonTapped : BaseAnalyticsEvent()
