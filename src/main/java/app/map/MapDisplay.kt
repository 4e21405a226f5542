package app.map

/**
 * Display settings of the map.
 */
object MapDisplay {
    /** Part of the day the map is drawn for. */
    enum class DayPeriod {
        DAY,
        NIGHT
    }
}
