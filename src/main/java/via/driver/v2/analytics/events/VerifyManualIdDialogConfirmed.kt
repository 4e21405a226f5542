package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * The driver confirmed the dialog that verifies a typed rider id.
 */
class VerifyManualIdDialogConfirmed : BaseAnalyticsEvent()
