/*
 * Returns true only for a trip whose tripId has no stop list in tripStops, whether the entry is
 * absent or null. Breaks and other items give false.
 */
package via.driver.v2.dayplan

import via.driver.v2.stops.UpcomingStopPointUiData

class UnmatchedTripPredicate(
    private val tripStops: Map<String, List<UpcomingStopPointUiData>?>,
) : (DayPlanItem) -> Boolean {

    override fun invoke(trip: DayPlanItem): Boolean {
        return ((trip as? DayPlanItem.PlannedTripsUiData)?.let {
            tripStops[it.tripId] == null
        } ?: false)
    }
}
