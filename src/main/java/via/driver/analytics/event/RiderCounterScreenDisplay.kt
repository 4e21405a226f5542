/*
 * Analytics event payload with a single, nullable stop id as its only data.
 */
package via.driver.analytics.event

data class RiderCounterScreenDisplay(
    val stopId: String?
) : BaseAnalyticsEvent()
