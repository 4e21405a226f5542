package via.driver.v2.network.plan

/**
 * The first three flags default to true and strict ride matching to false.
 */
data class PlanFlags(
    val enableAutoTaskCompletion: Boolean = true,
    val showStopsToDriver: Boolean = true,
    val isRidershipEnabled: Boolean = true,
    val strictRideMatching: Boolean = false
)
