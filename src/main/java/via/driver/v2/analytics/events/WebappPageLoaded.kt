package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * A web app page (pageUrl) finished loading in the app's web view.
 */
data class WebappPageLoaded(
    val pageUrl: String
) : BaseAnalyticsEvent()
