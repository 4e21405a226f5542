package app.extensions

import via.driver.v2.stops.StopPointData
import via.driver.v2.stops.StopTask

/**
 * A null list stays null; only VelveRen2 entries are kept.
 */
internal fun List<StopTask>?.filterBreakTasks() = this?.filterIsInstance<StopTask.VelveRen2>()

/**
 * Without a first stop this is false, since stopId is non-null.
 */
internal fun List<StopPointData>.isFirstStopId(stopId: String) = firstOrNull()?.id == stopId
