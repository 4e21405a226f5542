package plandata

import via.driver.v2.model.PointState
import via.driver.v2.stops.StopPointData

/**
 * A plan is finished when none of its stops is left to do: every stop is FINISHED. A missing or
 * empty stop list leaves nothing to do, so it counts as finished too.
 */
fun List<StopPointData>?.isPlanFinished(): Boolean =
    this.orEmpty().all { it.state == PointState.FINISHED }
