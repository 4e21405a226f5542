/*
 * Renders the current stop as MonitoredCallRef XML, with Order fixed at 1 and VehicleAtStop
 * written as true or false.
 */
package app.obvevel

import org.redundent.kotlin.xml.xml

class MonitoredCallRef(private val stopId: String, private val isArrived: Boolean) {
    fun toXml() = xml("MonitoredCallRef") {
        "StopPointRef" { -stopId }
        "Order" { -"1" }
        "VehicleAtStop" { -isArrived.toString() }
    }
}
