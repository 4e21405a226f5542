package via.driver.v2.dayplan

/**
 * Orders planned trips and breaks by start timestamp; any other item sorts as if it started at
 * defaultStartTs.
 */
class StartTimeComparator(
    private val defaultStartTs: Double
) : Comparator<DayPlanTripsBaseUiData> {

    override fun compare(first: DayPlanTripsBaseUiData, second: DayPlanTripsBaseUiData): Int {
        val firstTime = when (first) {
            is DayPlanTripsBaseUiData.PlannedBreakUiData -> first.startBreakTs
            is DayPlanTripsBaseUiData.PlannedTripUiData -> first.startTripTs
            else -> defaultStartTs
        }
        val secondTime = when (second) {
            is DayPlanTripsBaseUiData.PlannedBreakUiData -> second.startBreakTs
            is DayPlanTripsBaseUiData.PlannedTripUiData -> second.startTripTs
            else -> defaultStartTs
        }
        return compareValues(firstTime, secondTime)
    }
}
