/*
 * Pairs a nullable list of Line records with a nullable list of assigned-line history strings.
 */
package via.driver.network.response.linesService

import via.driver.model.BaseModel

data class GetLinesResponse(val lines: List<Line>?,
                            val assignedLinesHistory: List<String>?) : BaseModel()
