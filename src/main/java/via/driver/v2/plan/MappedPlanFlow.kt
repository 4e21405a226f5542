/*
 * Wraps a plan-stops flow so that each value is passed through StopsModeMappingCollector before
 * reaching the downstream collector.
 */
package via.driver.v2.plan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] of [PlanStopsState] whose values are mapped by [StopsModeMappingCollector].
 */
internal class MappedPlanFlow(
    private val source: Flow<PlanStopsState>,
    private val repository: PlanAndRouteRepository,
) : Flow<PlanStopsState> {

    override suspend fun collect(collector: FlowCollector<PlanStopsState>) {
        // The navigation mode is read at each emission, not once per collection.
        source.collect(
            StopsModeMappingCollector(
                collector = collector,
                repository = repository
            )
        )
    }
}
