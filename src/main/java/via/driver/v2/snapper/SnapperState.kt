/*
 * Serializable sealed states for snapper route tracking; each carries a visibility flag, and the
 * rerouting and route-updated cases add a fixed status resource id and a sound type.
 */
package via.driver.v2.snapper

import app.res.ResourceIds2
import audio.SoundAction
import java.io.Serializable

sealed class SnapperState(open val isVisible: Boolean) : Serializable {
    data class OnRoute(override val isVisible: Boolean) : SnapperState(isVisible)
    data class Rerouting(
        val isChanged: Boolean,
        override val isVisible: Boolean,
    ) : SnapperState(isVisible) {
        val statusCode: Int = ResourceIds2.rerouting
        /**
         * Null unless the reroute changed, so only a changed reroute carries OFF_ROUTE.
         */
        val status: SoundAction.SoundActionType? = if (isChanged) SoundAction.SoundActionType.OFF_ROUTE else null
    }

    data class RouteUpdated(
        override val isVisible: Boolean,
    ) : SnapperState(isVisible) {
        val statusCode: Int = ResourceIds2.routeUpdated
        val status: SoundAction.SoundActionType = SoundAction.SoundActionType.UPDATED
    }
}
