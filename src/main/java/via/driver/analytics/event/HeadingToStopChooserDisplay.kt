/*
 * Event for the heading-to-stop chooser being shown, with stop id and score.
 */
package via.driver.analytics.event

data class HeadingToStopChooserDisplay(val stopId: String, val stopScore: Int) : BaseAnalyticsEvent()
