/*
 * Route display event that snapshots the hide-future-route types and parameters when it is built.
 * Both stay null when that feature is off.
 */
package via.driver.analytics.event

class RouteDisplay(
    val routeIdentifier: String
) : BaseAnalyticsEvent() {

    val hideFutureRouteTypes: List<HideFutureRouteType>?
    val hideFutureRouteParameters: HideFutureRouteParameters?

    init {
        // The settings are read once in init, so later config changes do not alter an event that
        // already exists.
        val hideFutureRouteSettings = getHideFutureRouteSettings()
        hideFutureRouteTypes = hideFutureRouteSettings?.first
        hideFutureRouteParameters = hideFutureRouteSettings?.second
    }
}
