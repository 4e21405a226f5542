/*
 * Serializable trip record requiring tripId and tripInstanceId; direction, headsign, short name
 * and routeTripId may be null.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class AssignedTrip(
    val directionId: Int?,
    val headsign: String?,
    val shortName: String?,
    val tripId: String,
    val tripInstanceId: String,
    val routeTripId: String?,
) : Serializable
