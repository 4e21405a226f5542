/*
 * Holds nullable note texts and an emergency phone, all serializable.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class TaskNotes(
    val emergencyPhone: String?,
    val dropoffNotes: String?,
    val pickupNotes: String?,
    val riderNotes: String?
) : Serializable
