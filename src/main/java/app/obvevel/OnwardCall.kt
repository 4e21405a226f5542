/*
 * Describes an upcoming stop and renders it as OnwardCall XML, with planned and expected arrival
 * and departure times.
 */
package app.obvevel

import org.redundent.kotlin.xml.xml

data class OnwardCall(
    val stopId: String,
    val order: Int,
    val plannedArrivalTs: Double,
    val plannedDepartureTsFromPlan: Double?,
    val etaArrivalTs: Long?
) : StopTimes(plannedArrivalTs, plannedDepartureTsFromPlan, etaArrivalTs) {
    /**
     * arrivalTs, departureTs and plannedDepartureTsValue are inherited from StopTimes, which is
     * built from the planned times and the ETA.
     */
    fun toXml() = xml("OnwardCall") {
        "StopPointRef" { -stopId }
        "Order" { -order.toString() }
        "PlannedArrivalTime" { -formatTimestamp(plannedArrivalTs) }
        "ExpectedArrivalTime" { -formatTimestamp(arrivalTs) }
        "PlannedDepartureTime" { -formatTimestamp(plannedDepartureTsValue) }
        "ExpectedDepartureTime" { -formatTimestamp(departureTs) }
    }
}
