package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * The dialog for typing a rider's id by hand was shown.
 */
class EnterIdManuallyDialogDisplayed : BaseAnalyticsEvent()
