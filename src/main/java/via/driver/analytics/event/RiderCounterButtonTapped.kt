/*
 * Analytics event payload whose only field is a nullable stop id.
 */
package via.driver.analytics.event

data class RiderCounterButtonTapped(
    val stopId: String?
) : BaseAnalyticsEvent()
