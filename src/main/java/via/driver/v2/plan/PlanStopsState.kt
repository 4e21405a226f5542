/*
 * Models the plan's stops: Initial before any load, and PlanNotExist or PlanExist after one. Each
 * state carries the PlanSource of its update.
 */
package via.driver.v2.plan

import app.extensions.allTasksFinished
import app.plan.changes.PlanSource
import app.plan.changes.PlanType
import app.plan.changes.allStopsCompleted
import app.plan.changes.StopsBaseData

sealed class PlanStopsState(
    val stopsData: StopsBaseData?,
    val stopsUpdateSource: PlanSource
) {
    open val stops: StopsBaseData? get() = stopsData

    object Initial : PlanStopsState(null, PlanSource.INTERNAL)

    data class PlanNotExist internal constructor(private val source: PlanSource) :
        PlanStopsState(null, source)

    data class PlanExist internal constructor(
        override val stops: StopsBaseData,
        val source: PlanSource
    ) : PlanStopsState(stops, source)

    /**
     * Only a PlanExist of one of the two task-based types can be not ready; every other state or
     * plan type counts as ready.
     */
    fun isTaskReady() = when {
        this is PlanExist && stops.type == PlanType.STOPLESS_TASKS -> stops.flattenedTasks.allTasksFinished()

        this is PlanExist && stops.type == PlanType.STOPS_WITH_TASKS ->
            allStopsCompleted(stops.stops)

        else -> true
    }

    /**
     * True when any stop reports isHiddenShiftStop; false when there is no stops data.
     */
    fun hasAnyActiveStop(): Boolean =
        stopsData?.stops?.any { it.isHiddenShiftStop() } ?: false

    /**
     * True when any stop holds a wait task without a location. Returns false when there is no
     * stops data.
     */
    fun containsLocationlessWaitTasks(): Boolean =
        stopsData?.stops?.any { it.hasLocationlessWaitTasks } ?: false
}
