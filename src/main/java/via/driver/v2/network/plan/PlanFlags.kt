package via.driver.v2.network.plan

/**
 * Every flag defaults to true, so PlanFlags() enables all three.
 */
data class PlanFlags(
    val enableAutoTaskCompletion: Boolean = true,
    val showStopsToDriver: Boolean = true,
    val isRidershipEnabled: Boolean = true
)
