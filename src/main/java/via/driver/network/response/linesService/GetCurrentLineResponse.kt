/*
 * Holds four nullable IDs: a line, a trip, a first stop and a last stop.
 */
package via.driver.network.response.linesService

data class GetCurrentLineResponse(val lineId: String?,
                                  val tripId: String?,
                                  val firstStopId: String?,
                                  val lastStopId: String?)
