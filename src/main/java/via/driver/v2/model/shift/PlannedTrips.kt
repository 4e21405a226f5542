package via.driver.v2.model.shift

import via.driver.model.BaseModel
import via.driver.v2.model.navigation.Location

/**
 * Trip entry with numeric direction and start and end timestamps; locations, colours and names may
 * be null.
 */
data class PlannedTrips(
    val tripId: String,
    val directionId: Int,   // The direction of the trip
    val endTripLocation: Location?, // Where the trip ends
    val endTripTs: Double, // The timestamp of the **ending time**
    val isTripActive: Boolean,
    val lineColor: String?,
    val lineTextColor: String?,
    val longName: String?,
    val shortName: String?,
    val startTripLocation: Location?, // Where the trip starts
    val startTripTs: Double, // The timestamp of the **starting time**
) : BaseModel()
