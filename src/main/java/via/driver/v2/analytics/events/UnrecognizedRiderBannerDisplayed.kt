package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * Sent when the banner for a rider the scan did not recognise is shown.
 */
class UnrecognizedRiderBannerDisplayed : BaseAnalyticsEvent()
