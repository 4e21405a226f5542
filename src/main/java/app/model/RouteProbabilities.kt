/*
 * Scales the route probabilities and the off-route probability so that together they sum to 1.
 */
package app.model

class RouteProbabilities(routeProbabilities: Map<Int, Double>, offrouteProbability: Double) {
    val routeProbabilities: Map<Int, Double>
    val offrouteProbability: Double

    init {
        val totalProbability =
            routeProbabilities.values.sum() + offrouteProbability
        // With routes {1: 2.0, 2: 1.0} and off-route 1.0 the total is 4, giving 0.5, 0.25 and
        // 0.25.
        val normalizationFactor = 1 / totalProbability

        this.routeProbabilities = routeProbabilities.mapValues { it.value * normalizationFactor }
        this.offrouteProbability = offrouteProbability * normalizationFactor
    }
}
