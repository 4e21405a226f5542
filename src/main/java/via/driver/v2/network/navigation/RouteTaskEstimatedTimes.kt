/*
 * Start and end timestamps estimated for one task on the route.
 */
package via.driver.v2.network.navigation

data class RouteTaskEstimatedTimes(
    val taskId: String,
    val endTs: Double,
    val startTs: Double
)
