/*
 * Serializable pairing of a required integer amount with a required type string.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class CapacityType(
    val amount: Int,
    val type: String,
) : Serializable
