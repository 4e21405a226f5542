/*
 * Request payload for a heartbeat, with vehicle and version ids, raw and snapped location
 * histories, and user experience data.
 */
package via.driver.v2.network.plan

import via.driver.network.BaseRequestBodyV2
import via.driver.v2.model.navigation.LocationHistory
import via.driver.v2.model.navigation.SnappedLocationHistory

/**
 * Both location lists are non-null, while the ids may be null.
 */
data class HeartbeatRequestBody(
    val vehicleId: String?,
    val versionId: Int?,
    val rawLocations: List<LocationHistory>,
    val snappedLocations: List<SnappedLocationHistory>,
    val userExperienceData: UserExperienceData
) : BaseRequestBodyV2()
