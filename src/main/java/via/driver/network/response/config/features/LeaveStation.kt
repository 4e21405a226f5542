/*
 * Leave-station feature config holding auto-leave thresholds, early-leave tolerance and reasons,
 * with helpers that filter reasons and convert speed units.
 */
package via.driver.network.response.config.features

import app.common.StringHelper
import via.driver.model.BaseModel

data class LeaveStation(
    val autoLeaveStation: AutoLeaveStation = AutoLeaveStation.DISTANCE_SPEED,
    val earlyLeaveTolerance: EarlyLeaveStationTolerance = EarlyLeaveStationTolerance.WITHOUT_REASON,
    val earlyLeaveStationReasons: List<EarlyLeaveStationReason> = listOf(),
    val distanceThresholdForAutoLeaveInMeter: Int = 50,
    val stopPointRadiusForAutoLeaveInMeter: Int = 10,
    val speedThresholdForAutoLeaveInKmh: Int = 5,
    val allowLeaveStationEarlyWithTasks: Boolean = true,
    val ignoreTimepoints: Boolean = true,
) : BaseModel() {

    // Only reasons whose string key resolves to a non-empty text
    fun getEarlyLeaveStationNonEmptyReasons(): List<EarlyLeaveStationReason> {
        return earlyLeaveStationReasons.filter {
            // Reasons whose key yields no text are dropped, since the empty fallback makes any
            // missing key count as empty.
            StringHelper.getStringByName(it.stringKey, "").isNotEmpty()
        }
    }

    fun getSpeedThresholdForAutoLeaveInMeterPerSecond(): Double {
        // Dividing by 3.6 converts km/h to m/s, so the default 5 km/h becomes about 1.39 m/s.
        return (speedThresholdForAutoLeaveInKmh.toDouble() / 3.6)
    }
}
