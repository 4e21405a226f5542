/*
 * Builds the hide-future-route analytics summary from the feature flag and city config. The result
 * pairs the list of active hiding types with the numbers behind them, or is null when the flag is
 * off.
 */
@file:JvmName("RouteDisplayKt")

package via.driver.analytics.event

import app.cityconfig.FeatureFlags
import via.driver.general.ViaDriverApp

fun getHideFutureRouteSettings(): Pair<List<HideFutureRouteType>, HideFutureRouteParameters>? {
    if (FeatureFlags.isHideFutureRouteEnabled()) {
        val hideFutureRouteConfig = ViaDriverApp.getConfigStore().config.features.hideFutureRoute

        val types = mutableListOf<HideFutureRouteType>()
        // MIN_SP is always listed, and its stop count comes straight from config.
        types.add(HideFutureRouteType.MIN_SP)
        // Only an enabled visible-stop limit adds MAX_SP and supplies maxSp; otherwise maxSp stays
        // null.
        val maxStops = hideFutureRouteConfig.numberOfVisibleStops.takeIf {
            it.enabled
        }?.let {
            types.add(HideFutureRouteType.MAX_SP)
            it.maximumNumberOfShownStops
        }

        // Time follows the same pattern. For example, with stops enabled and time disabled, the
        // types are [MIN_SP, MAX_SP] and time is null.
        val timeInMinutes = hideFutureRouteConfig.timeOfVisibleRoute.takeIf {
            it.enabled
        }?.let {
            types.add(HideFutureRouteType.TIME)
            it.timeInMinutesToShowRoute
        }

        // The terminal flags add their types in a fixed order after the numeric ones.
        if (hideFutureRouteConfig.hideUpcomingTerminal) {
            types.add(HideFutureRouteType.HIDE_TERMINAL)
        }

        if (hideFutureRouteConfig.hideRouteAfterUpcomingTerminal) {
            types.add(HideFutureRouteType.HIDE_AFTER_TERMINAL)
        }

        return Pair(
            types,
            HideFutureRouteParameters(
                minSp = hideFutureRouteConfig.minimumNumberOfShownStops,
                maxSp = maxStops,
                time = timeInMinutes
            )
        )
    }
    return null
}
