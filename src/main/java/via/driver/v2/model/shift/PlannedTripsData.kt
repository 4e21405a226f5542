package via.driver.v2.model.shift

import via.driver.model.BaseModel
import via.driver.v2.model.navigation.Location

/**
 * Unlike PlannedTrips, the direction here is a Boolean. tripIdForSortingStops defaults to null
 * when omitted.
 */
data class PlannedTripsData(
    val isOutboundDirection: Boolean, // The direction of the trip (outbound or inbound)
    val endTripLocation: Location?, // Where the trip ends
    val endTripTs: Double, // The timestamp of the **ending time**
    val isTripActive: Boolean,
    val lineColor: String?,
    val lineTextColor: String?,
    val tripLongName: String?,
    val tripShortName: String?,
    val startTripLocation: Location?, // Where the trip starts
    val startTripsTs: Double, // The timestamp of the **starting time**
    val tripId: String,
    val tripIdForSortingStops: String? = null
) : BaseModel()
