package via.driver.v2.network.plan

/**
 * The first three flags default to true, so PlanFlags() enables them; strict ride matching is off
 * unless the plan turns it on.
 */
data class PlanFlags(
    val enableAutoTaskCompletion: Boolean = true,
    val showStopsToDriver: Boolean = true,
    val isRidershipEnabled: Boolean = true,
    val strictRideMatching: Boolean = false
)
