/*
 * Wraps a nullable list of Trip records, each holding three nullable IDs.
 */
package via.driver.network.response.linesService

import via.driver.model.BaseModel

data class GetLinesTripsResponse(val trips: List<Trip>?) : BaseModel()
