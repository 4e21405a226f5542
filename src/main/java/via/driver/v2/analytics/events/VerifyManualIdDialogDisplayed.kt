package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * The dialog that verifies a typed rider id was shown.
 */
class VerifyManualIdDialogDisplayed : BaseAnalyticsEvent()
