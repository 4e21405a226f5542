/*
 * Maps each stop action button to its text resource, with an optional icon that no entry here
 * sets.
 */
package via.driver.v2.stops

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.res.ResourceIds2

enum class StopPointActionType(@param:StringRes val textRes: Int, @param:DrawableRes val iconRes: Int? = null) {
    IM_HERE(ResourceIds2.imHereText),
    ARRIVED(ResourceIds2.arrivedText),
	VIEW_DETAILS(ResourceIds2.viewDetailsText),
    START_BREAK_ARRIVED(ResourceIds2.startBreakText),
    /**
     * Shares its label with START_BREAK_ARRIVED; only the constant tells them apart.
     */
    START_BREAK_NOT_ARRIVED(ResourceIds2.startBreakText),
    END_BREAK(ResourceIds2.endBreakText),
    NONE(0);

    /**
     * True for IM_HERE and ARRIVED only.
     */
    fun isArrived() = this == IM_HERE || this == ARRIVED
}
