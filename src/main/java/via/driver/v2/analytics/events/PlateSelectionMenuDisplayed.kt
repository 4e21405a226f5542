/*
 * Records that the plate selection menu appeared and how many plates it offered.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class PlateSelectionMenuDisplayed(val numberOfPlates: Int) : BaseAnalyticsEvent()
