/*
 * Builds the MonitoredCall XML element for a stop. Its planned and ETA times go to the StopTimes
 * base, which supplies the expected arrival, expected departure and planned departure values it
 * writes.
 */
package app.obvevel

import org.redundent.kotlin.xml.xml

data class MonitoredCall(
    private val stopId: String,
    private val isArrived: Boolean,
    private val actualArrivalTs: Long?,
    private val plannedArrivalTs: Double,
    private val plannedDepartureTsFromPlan: Double?,
    private val etaArrivalTs: Long?
): StopTimes(
    plannedArrivalTs = plannedArrivalTs,
    plannedDepartureTsFromPlan = plannedDepartureTsFromPlan,
    etaArrivalTs = etaArrivalTs,
    ) {

    /**
     * Order is always 1, and VehicleAtStop is the literal true or false.
     */
    fun toXmlElement() = xml("MonitoredCall") {
        "StopPointRef" { -stopId }
        "Order" { -"1" }
        "VehicleAtStop" { -isArrived.toString() }
        "PlannedArrivalTime" { -formatTimestamp(plannedArrivalTs) }
        "ExpectedArrivalTime" { -formatTimestamp(arrivalTs) }
        // ActualArrivalTime is added only when an actual arrival is known.
        actualArrivalTs?.let {
            "ActualArrivalTime" { -formatTimestamp(it) }
        }
        "PlannedDepartureTime" { -formatTimestamp(plannedDepartureTsValue) }
        "ExpectedDepartureTime" { -formatTimestamp(departureTs) }
    }
}
