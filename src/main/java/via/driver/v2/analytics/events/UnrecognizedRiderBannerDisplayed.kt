package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * The banner for a scanned code that matches no rider was shown.
 */
class UnrecognizedRiderBannerDisplayed : BaseAnalyticsEvent()
