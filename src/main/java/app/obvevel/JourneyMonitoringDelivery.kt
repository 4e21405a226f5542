/*
 * Builds a compact, SIRI-namespaced XML string for one vehicle journey. Any MonitoredCall element
 * and each onward call's XML are nested inside MonitoredJourney.
 */
package app.obvevel

import app.extensions.toCompactXmlString
import app.siri.SiriNamespaces
import org.redundent.kotlin.xml.xml

data class JourneyMonitoringDelivery(
    private val vehicleId: String?,
    private val patternRef: String?,
    private val monitoredCall: MonitoredCall?,
    private val destinationPlannedArrivalTime: Double?,
    private val onwardCallsList: List<OnwardCall>?
): DeliveryPayload {
    override fun toXml(): String {
        // Read once so that RecordedAtTime and OriginPlannedDepartureTime carry the same instant.
        val nowTimestampMs = System.currentTimeMillis()
        return xml("JourneyMonitoringDelivery") {
            attributes(*SiriNamespaces.namespaces())
            "MonitoredJourney" {
                "RecordedAtTime" { -isoTimestampFormat.format(nowTimestampMs) }
                "ItemIdentifier" { -(vehicleId ?: "0") }
                "PatternRef" { -(patternRef ?: "0") }
                "JourneyRef" { -"0" }
                "OriginPlannedDepartureTime" { -isoTimestampFormat.format(nowTimestampMs) }
                "DestinationPlannedArrivalTime" {
                    // A null time still writes the DestinationPlannedArrivalTime element, but
                    // leaves it empty.
                    destinationPlannedArrivalTime?.let {
                        -formatTimestamp(it)
                    }
                }
                "Delay" { -"0" }

                // With no monitored call, no MonitoredCall element is added.
                monitoredCall?.let(MonitoredCall::toXmlElement)?.let(::addElement)

                "OnwardCalls" {
                    // OnwardCalls is always written, and its children keep list order; a null or
                    // empty list leaves it childless.
                    onwardCallsList?.map(OnwardCall::toXml)?.forEach(::addElement)
                }
            }
        }.toCompactXmlString()
    }
}
