/*
 * Visibility of a loading animation with an optional tip resource, where a null tip means no tip
 * is shown.
 */
package app.dayplan2

import app.res.ResourceIds2

data class DayPlanLoadingAnimationVisibilityData (var isVisible: Boolean,
                              val loadingTip: Int? = ResourceIds2.DEFAULT_LOADING_TIP) {
    fun hasLoadingTip(): Boolean {
        return loadingTip != null
    }
}
