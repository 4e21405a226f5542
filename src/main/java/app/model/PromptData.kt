/*
 * Pairs one stop with an integer score.
 */
package app.model

import via.driver.v2.stops.StopPointData

data class PromptData(val stop: StopPointData, val score: Int)
