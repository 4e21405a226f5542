package via.driver.v2.stops

import java.io.Serializable
import kotlin.math.max

/**
 * Run timer data for stop point.
 *
 * @param taskId id of task associated with Stop Point, or null.
 * @param waitAtStationTimerEndTs end timestamp of the wait at station timer, or null.
 * @param noShowTimerEndTs end timestamp of the no-show timer, or null.
 */
data class StopTimerData(
  val taskId: String?,
  val waitAtStationTimerEndTs: Double?,
  val noShowTimerEndTs: Double?,
) : Serializable {
  // The later of both end timestamps (a missing one counts as 0.0), or null when both are missing.
  val maxTimerEndTs: Double? get() = when {
      // Example: wait 120.0 and no-show null give 120.0, while both null give null rather than
      // 0.0.
      waitAtStationTimerEndTs == null && noShowTimerEndTs == null -> null
      else -> max(waitAtStationTimerEndTs ?: 0.0, noShowTimerEndTs ?: 0.0)
  }

}
