/*
 * Serializes a subscribe reply whose Active element holds "true" or "false", taken from active.
 */
package app.obvevel

import app.extensions.toCompactXmlString
import org.redundent.kotlin.xml.xml

data class SubscribeResponse(val active: Boolean) {
    fun toXml(): String {
        return xml("SubscribeResponse") {
            "Active" {
                -active.toString()
            }
        }.toCompactXmlString()
    }
}
