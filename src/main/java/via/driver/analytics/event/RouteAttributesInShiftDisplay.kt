/*
 * Analytics event payload with two boolean flags, named for the end-route button and route line id
 * text.
 */
package via.driver.analytics.event

data class RouteAttributesInShiftDisplay(
    val endRouteButton: Boolean,
    val routeLineIdText: Boolean
) : BaseAnalyticsEvent()
