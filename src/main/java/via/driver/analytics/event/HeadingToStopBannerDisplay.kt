/*
 * Event for the heading-to-stop banner being shown, with non-null stop id and score.
 */
package via.driver.analytics.event

data class HeadingToStopBannerDisplay(val stopId: String, val stopScore: Int) : BaseAnalyticsEvent()
