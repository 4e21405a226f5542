/*
 * Orders day plan items by start time: breaks by startBreakTs, trips by startTripTs, and any other
 * item by defaultStartTs.
 */
package via.driver.v2.dayplan

class StartTimeComparator(
    private val defaultStartTs: Double
) : Comparator<DayPlanItem> {

    override fun compare(first: DayPlanItem, second: DayPlanItem): Int {
        val firstTime = when (first) {
            is DayPlanItem.PlannedBreakUiData -> first.startBreakTs
            is DayPlanItem.PlannedTripsUiData -> first.startTripTs
            else -> defaultStartTs
        }
        val secondTime = when (second) {
            is DayPlanItem.PlannedBreakUiData -> second.startBreakTs
            is DayPlanItem.PlannedTripsUiData -> second.startTripTs
            else -> defaultStartTs
        }
        // For a break at 100.0 and a trip at 50.0, compareValues returns a positive number, so the
        // trip sorts first.
        return compareValues(firstTime, secondTime)
    }
}
