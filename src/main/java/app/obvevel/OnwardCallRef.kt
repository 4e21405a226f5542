/*
 * Renders a later stop as OnwardCallRef XML holding only its stop id and order.
 */
package app.obvevel

import org.redundent.kotlin.xml.xml

class OnwardCallRef(private val stopId: String, private val order: Int) {
    fun toXml() = xml("OnwardCallRef") {
        "StopPointRef" { -stopId }
        "Order" { -order.toString() }
    }
}
