package snapping

/**
 * The name of the latest snap state ("SNAPPED", "UNSNAP_OFF_ROUTE_SURE", or empty after a reset)
 * and whether ride history is being recorded.
 */
data class SnapResultData(
    val snapState: String,
    val shouldRecordRideHistory: Boolean,
)
