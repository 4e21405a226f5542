/*
 * Holds one stop of a route pattern and turns it into a PatternStop XML element. Required fields
 * are always written, and fare fields are written only when they are set.
 */
package app.obvevel

import org.redundent.kotlin.xml.Node
import org.redundent.kotlin.xml.xml

data class PatternStop(
    val stopId: String,
    val order: Int,
    val stopName: String,
    val regionCode: String?,
    val regionNumber: Int?,
    val fareStopCode: String?,
    val destinationDisplay: String?
) {
    /**
     * Builds a new node on each call, and stopName fills both the display name and the
     * text-to-speech name.
     */
    fun toXml(): Node {
        return xml("PatternStop") {
            element("StopPointRef") { text(stopId) }
            element("Order") { text(order.toString()) }
            element("StopPointName") { text(stopName) }
            element("StopPointTtsName") { text(stopName) }
            // A null destinationDisplay falls back to the same fixed text for both destination
            // elements.
            element("DestinationDisplay") { text(destinationDisplay ?: "Northway Shuttle") }
            element("DestinationShortDisplay") { text(destinationDisplay ?: "Northway Shuttle") }

            element("Extensions") {
                element("PatternStopFareCollection") {
                    // A null fare field leaves out its element entirely.
                    regionCode?.let { element("RegionCode") { text(it) } }
                    regionNumber?.let { element("RegionNumber") { text(it.toString()) } }
                    fareStopCode?.let { element("FareStopCode") { text(it) } }

                    // Always written empty, whatever the field values.
                    element("FareStopShortname") { }
                    element("FareStopShortDescription") { }
                }
            }
        }
    }
}
