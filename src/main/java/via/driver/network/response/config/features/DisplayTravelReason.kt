/*
 * Travel-reason display settings: disabled, with an empty reason list by default; implements
 * Serializable directly.
 */
package via.driver.network.response.config.features

import java.io.Serializable

data class DisplayTravelReason(
    val enabled: Boolean = false,
    val knownTravelReasons: List<TravelReasonItem> = emptyList()
) : Serializable
