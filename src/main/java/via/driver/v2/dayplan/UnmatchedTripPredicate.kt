package via.driver.v2.dayplan

import via.driver.v2.stops.UpcomingStopPointUiData

class UnmatchedTripPredicate(
    private val tripStops: Map<String, List<UpcomingStopPointUiData>?>,
) : (DayPlanTripsBaseUiData) -> Boolean {

    /**
     * True for planned trips whose stops entry is missing or null; breaks never match.
     */
    override fun invoke(trip: DayPlanTripsBaseUiData): Boolean {
        return ((trip as? DayPlanTripsBaseUiData.PlannedTripUiData)?.let {
            tripStops[it.tripId] == null
        } ?: false)
    }
}
