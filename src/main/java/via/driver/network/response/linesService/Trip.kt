/*
 * Identifies a trip and its first and last stops, all by nullable IDs.
 */
package via.driver.network.response.linesService

data class Trip(val tripId: String?,
                val firstStopId: String?,
                val lastStopId: String?)
