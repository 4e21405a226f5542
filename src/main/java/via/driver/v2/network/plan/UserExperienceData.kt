/*
 * Pairs the visible navigation and execution plan identifiers; either may be null.
 */
package via.driver.v2.network.plan

data class UserExperienceData(
    val currentVisibleNavigationId: String?,
    val currentVisibleExecutionPlanId: String?
)
