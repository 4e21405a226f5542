package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * Sent when a page of a web app finishes loading in the app's web view.
 */
data class WebappPageLoaded(
    val pageUrl: String,
) : BaseAnalyticsEvent()
