/*
 * Works out a stop's arrival and departure in epoch seconds. The ETA wins over the plan, and the
 * planned arrival stands in when no departure is planned.
 */
package app.obvevel

abstract class StopTimes(
    private val plannedArrivalTs: Double,
    private val plannedDepartureTsFromPlan: Double?,
    private val etaArrivalTs: Long?
) {
    protected val arrivalTs: Long
        get() = etaArrivalTs ?: plannedArrivalTs.toLong()

    protected val departureTs: Long
        get() {
            // if depart < arrive, use arrive value for alighting time
            return if (etaArrivalTs != null && etaArrivalTs > plannedDepartureTsValue) {
                etaArrivalTs
            } else {
                plannedDepartureTsValue
            }
        }

    protected val plannedDepartureTsValue: Long
        get() = (plannedDepartureTsFromPlan ?: plannedArrivalTs).toLong()
}
