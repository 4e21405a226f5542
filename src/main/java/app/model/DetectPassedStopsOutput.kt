/*
 * Result of scoreRoute: an integer score per stop point plus one raw mass per route point, both
 * empty by default.
 */
package app.model

data class DetectPassedStopsOutput(
    val scores: Map<RoutePoint, Int> = emptyMap(),
    val rawOutput: List<Double> = emptyList()
)
