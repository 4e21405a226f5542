/*
 * Feature toggle with mutable settings for hiding route after the upcoming terminal and limiting
 * visible stops.
 */
package via.driver.network.response.config.features

class HideFutureRoute : BaseFeatureToggle() {
    var hideRouteAfterUpcomingTerminal : Boolean = false
    var hideUpcomingTerminal : Boolean = false
    var timeOfVisibleRoute : TimeOfVisibleRoute = TimeOfVisibleRoute()
    /**
     * Outside code can only read this flag, because its setter is private.
     */
    var applyOnStopsList : Boolean = false
        private set
    var minimumNumberOfShownStops : Int = 1
    var numberOfVisibleStops : NumberOfVisibleStops = NumberOfVisibleStops()
}
