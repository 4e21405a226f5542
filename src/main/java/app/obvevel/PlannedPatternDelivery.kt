/*
 * Serializes one planned-pattern record into a compact XML string for the DeliveryPayload
 * contract. toXml builds the tree under the SIRI namespace attributes and fills each child from
 * the constructor fields, writing fixed placeholders where a field is null. It then appends each
 * PatternStop's own XML and compacts the whole tree.
 */
package app.obvevel

import app.extensions.toCompactXmlString
import app.siri.SiriNamespaces
import org.redundent.kotlin.xml.xml

/**
 * Nulls never stop serialization; each one becomes placeholder text, an omitted element or an
 * empty list.
 */
data class PlannedPatternDelivery(
    val driverId: String?,
    val lineRef: String?,
    val lineLabel: String?,
    val routeRef: String?,
    val patternRef: String?,
    val vehicleJourneyRef: String?,
    val externalLineRef: String?,
    val patternStops: List<PatternStop>?,
    val isNoTripDelivery: Boolean,
    val destinationName: String?,
    val destinationLongName: String?
) : DeliveryPayload {
    override fun toXml(): String {

        // The clock is read once, so RecordedAtTime and OperatingDayDate describe the same instant
        // and cannot fall on different days around midnight.
        val currentDateTime = System.currentTimeMillis()

        return xml("PlannedPatternDelivery") {

            attributes(*SiriNamespaces.namespaces())

            "PlannedPattern" {

                "RecordedAtTime" { -isoTimestampFormat.format(currentDateTime) }

                "PatternRef" {
                    if (patternRef != null) -patternRef else -"0"
                }
                "VehicleJourneyRef" {
                    // When isNoTripDelivery is true, "0" is written even if vehicleJourneyRef is
                    // set; LineRef, DriverNumber and LineNumber follow this rule, but PatternRef
                    // and RouteRef ignore the flag.
                    if (!isNoTripDelivery && vehicleJourneyRef != null) -vehicleJourneyRef else -"0"
                }
                "OperatingDayDate" { -isoDateFormat.format(currentDateTime) }

                "RouteRef" {
                    if (routeRef != null) -routeRef else -"0"
                }
                "LineRef" {
                    if (!isNoTripDelivery && lineRef != null) -lineRef else -"0"
                }
                "PublishedLineLabel" {
                    if (lineLabel != null) -lineLabel else -""
                }
                "PublishedTtsLineLabel" {
                    if (lineLabel != null) -lineLabel else -""
                }
                "DirectionRef" {
                }
                "ExternalLineRef" {
                    if (externalLineRef != null) -externalLineRef else -"0"
                }
                "OriginName" { -"N/A" }
                "OriginTtsName" { -"N/A" }

                "DestinationName" {
                    if (destinationName != null) -destinationName else -"N/A"
                }
                "DestinationTtsName" {
                    if (destinationName != null) -destinationName else -"N/A"
                }
                // Unlike its siblings, this element is dropped entirely when the value is null
                // instead of getting a placeholder.
                if (destinationLongName != null) {
                    "DestinationLongName" {
                        -destinationLongName
                    }
                }

                "Extensions" {
                    "PlannedPatternFareCollection" {
                        "TransportMode" { -"BUS" }
                        "TransportModeId" { -"2" }
                        "DriverNumber" {
                            if (!isNoTripDelivery && driverId != null) -driverId else -"0"
                        }
                    }
                    "PlannedPatternPriorityRequest" {
                        "LineNumber" {
                            if (!isNoTripDelivery && lineRef != null) -lineRef else -"0"
                        }
                    }
                }

                "PatternStops" {
                    // A null list leaves PatternStops empty; otherwise each stop's toXml result is
                    // added as a child in list order.
                    patternStops?.forEach { patternStop ->

                        addNode(patternStop.toXml())
                    }
                }
            }
        }.toCompactXmlString()
    }
}
