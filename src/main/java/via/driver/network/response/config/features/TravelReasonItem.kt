/*
 * Wraps a single travel reason text in a java.io.Serializable data class.
 */
package via.driver.network.response.config.features

import java.io.Serializable

data class TravelReasonItem(
    val reason: String = ""
) : Serializable
