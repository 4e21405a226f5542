/*
 * Assembles a PatternMonitoringDelivery payload as a compact XML string, holding one
 * MonitoredPattern with the time, the identifiers, an optional current-stop reference and any
 * onward stop references.
 */
package app.obvevel

import app.extensions.toCompactXmlString
import app.siri.SiriNamespaces
import org.redundent.kotlin.xml.xml

class PatternMonitoringDelivery(
    private val vehicleId: String?,
    private val patternRef: String?,
    private val monitoredCallRef: MonitoredCallRef?,
    private val onwardCallsRefList: List<OnwardCallRef>?
) : DeliveryPayload {
    override fun toXml() = xml("PatternMonitoringDelivery") {
        // The time is read on each call, so every serialization gets its own RecordedAtTime.
        val recordedAt = System.currentTimeMillis()
        attributes(*SiriNamespaces.namespaces())

        "MonitoredPattern" {
            "RecordedAtTime" { -isoTimestampFormat.format(recordedAt) }
            // Missing identifiers are written as "0"
            "ItemIdentifier" { vehicleId?.let { -it } ?: -"0" }
            "PatternRef" { patternRef?.let { -it } ?: -"0" }
            // A null reference leaves the element out entirely.
            monitoredCallRef?.let { addNode(it.toXml()) }

            "OnwardCalls" {
                // A null list still writes an empty OnwardCalls element.
                onwardCallsRefList?.forEach { onwardCall -> addNode(onwardCall.toXml()) }
            }
        }
    }.toCompactXmlString()
}
