/*
 * Describes one route point as the navigation UI shows it, with flags derived for stop and turn
 * points.
 */
package via.driver.v2.network.navigation

import maps.overlays.LatLng2

import app.navigation.ui.InstructionUiData

import via.driver.v2.model.PointState
import via.driver.v2.model.navigation.InstructionType

data class RoutePointUiData(
    val id: String,
    val location: LatLng2,
    private val isStopPoint: Boolean,
    val etaSecondsTs: Double?,
    val instruction: InstructionUiData?,
    val stopState: PointState?,
    val isHidden: Boolean,
    val routeEstimatedTimes: List<RouteTaskEstimatedTimes>?
) {
    val isLiveStopPoint: Boolean
        get() {
            // A stop stays live until its state is FINISHED, and a null state still counts as
            // live.
            return isStopPoint && stopState != PointState.FINISHED
        }

    /**
     * A point with a DEFAULT instruction type is not treated as a turn.
     */
    val isTurnPoint: Boolean
        get() = instruction != null && instruction.type != InstructionType.DEFAULT
}
