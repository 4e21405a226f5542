package via.driver.v2.plan

import kotlinx.coroutines.flow.FlowCollector
import app.plan.changes.NavigationMode
import app.plan.changes.PlanType

/**
 * A [FlowCollector] that maps each incoming [PlanStopsState] by the current [NavigationMode]
 * before passing it to [collector].
 *
 * An existing plan gets the [PlanType] that matches the navigation mode; in offline mode it
 * becomes [PlanStopsState.PlanNotExist]. Other states are passed on unchanged.
 *
 * @property collector The downstream [FlowCollector] that receives the mapped state.
 */
internal class StopsModeMappingCollector(
    val collector: FlowCollector<PlanStopsState>,
    private val repository: PlanAndRouteRepository,
) : FlowCollector<PlanStopsState> {

    override suspend fun emit(value: PlanStopsState) {
        // Only PlanExist is remapped; every other state passes through as is.
        val valueToEmit = when(value) {
            is PlanStopsState.PlanExist -> {
                // The mode is read at each emission, so a mode change applies to later values, not
                // to ones already sent.
                val newAny = when (repository.getStateManager().getNavigationMode()) {
                    NavigationMode.STOPLESS -> {
                        // copy keeps every other field of the stops and replaces only the type.
                        PlanStopsState.PlanExist(
                            source = value.source,
                            stops = value.stops.copy(
                                type = PlanType.STOPLESS_TASKS
                            )
                        )
                    }

                    NavigationMode.REGULAR_STOPS_AND_NAVIGATION, NavigationMode.ONLINE -> {
                        PlanStopsState.PlanExist(
                            source = value.source,
                            stops = value.stops.copy(
                                type = PlanType.STOPS_WITH_TASKS
                            )
                        )
                    }

                    // The stops are dropped and only the source is kept.
                    NavigationMode.OFFLINE -> {
                        PlanStopsState.PlanNotExist(value.source)
                    }
                }
                newAny
            }
            else -> value
        }
        collector.emit(valueToEmit)
    }
}
