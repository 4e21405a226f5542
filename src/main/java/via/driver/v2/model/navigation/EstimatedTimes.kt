/*
 * Holds an estimated start and end timestamp as doubles.
 */
package via.driver.v2.model.navigation

data class EstimatedTimes(
    val startTs: Double,
    val endTs: Double
)
