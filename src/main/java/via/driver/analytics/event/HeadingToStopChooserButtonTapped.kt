/*
 * Event for a tap in the heading-to-stop chooser, with the stop id and score.
 */
package via.driver.analytics.event

data class HeadingToStopChooserButtonTapped(val stopId: String, val stopScore: Int) : BaseAnalyticsEvent()
