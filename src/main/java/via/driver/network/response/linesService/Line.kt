/*
 * Describes a line by a nullable ID, a color string and a hasTrips flag.
 */
package via.driver.network.response.linesService

data class Line(val lineId: String?,
                val color: String?,
                val hasTrips: Boolean?)
