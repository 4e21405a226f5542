/*
 * Builds the XML body of a run monitoring delivery, stamped with the current time when toXml is
 * called, with block and pattern references always fixed at "0".
 */
package app.obvevel

import app.extensions.toCompactXmlString
import app.siri.SiriNamespaces
import org.redundent.kotlin.xml.xml

/**
 * isNoTripDelivery overrides both ids. When it is true, the run is reported as a dead run and
 * VehicleJourneyRef and DriverNumber are always "0". When it is false, a null id also falls back
 * to "0".
 */
data class RunMonitoringDelivery(private val driverId: String?, private val vehicleJourneyRef: String?, private val isNoTripDelivery: Boolean): DeliveryPayload {
    override fun toXml(): String {
        // The time is read on every call, so two calls on the same instance can give different
        // RecordedAtTime values.
        val currentTimestamp = System.currentTimeMillis()
        return xml("RunMonitoringDelivery") {
            // Spreads the SIRI namespace pairs onto the root element as its attributes.
            attributes(*SiriNamespaces.namespaces())
            "MonitoredRunState" {
                "RecordedAtTime" {
                    -isoTimestampFormat.format(currentTimestamp)
                }
                "MonitoredBlockRef" {
                    -"0"
                }
                "CurrentRunInfo" {
                    "RunState" {
                        -if(isNoTripDelivery) "DeadRun" else "RunPattern"
                    }
                    "PatternRunType" {
                        -if(isNoTripDelivery) "DeadRunPattern" else "ServiceJourneyPattern"
                    }
                    "JourneyPatternRef" {
                        -"0"
                    }
                    "VehicleJourneyRef" {
                        -if(isNoTripDelivery) "0" else vehicleJourneyRef ?: "0"
                    }
                }
                "Extensions" {
                    "RunMonitoringLogonInfo" {
                        "DriverNumber" {
                            -if(isNoTripDelivery) "0" else driverId ?: "0"
                        }
                    }
                    "RunMonitoringFareCollection" {
                        "Modes" {
                            "Mode" {
                                -"On"
                            }
                        }
                    }
                }
            }
        }.toCompactXmlString()
    }
}
