package heartbeat

/**
 * The vehicle id heartbeats are sent for; heartbeats start only once it is valid.
 */
data class VehicleIdData(
    val id: String?,
    val isValid: Boolean,
)
