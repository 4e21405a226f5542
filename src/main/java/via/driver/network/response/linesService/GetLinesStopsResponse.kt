/*
 * Wraps one nullable list of stop strings in a BaseModel.
 */
package via.driver.network.response.linesService

import via.driver.model.BaseModel

data class GetLinesStopsResponse(val stops: List<String>?) : BaseModel()
