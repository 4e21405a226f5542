/*
 * Ties view layout to map padding: a one-shot layout listener resumes the suspended caller with
 * the panel height, which then becomes the map's bottom padding.
 */
package via.driver.v2.map

import android.view.View
import app.ui.binding.MainBinding
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import via.driver.v2.stops.StopPointUiData

/** Waits for the next layout of the stop point panel (or the container) and passes its height on. */
internal suspend fun StopPointLayoutCoroutine(fragment: MapV2Fragment, stopPoint: StopPointUiData?) {
    with(fragment) {
        // A non-null stop point selects the speed panel; null falls back to the map controls.
        val view = with(stopPoint) {
            when {
                this != null -> (binding as MainBinding).speedPanel.root
                else -> null
            }
        } ?: (binding as MainBinding).mapControls.root
        view.apply {
            // If the view never lays out again, this call stays suspended.
            val viewHeight = suspendCoroutine<Int> { continuation ->
                addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            // Removing the listener first keeps the continuation from resuming
                            // twice, which would throw.
                            view.removeOnLayoutChangeListener(this)
                            // height is the outer view's height, read after the layout that fired
                            // this callback.
                            continuation.resume(height)
                        }
                    },
                )
            }
            mapSettingsHelper.updateBottomPadding(viewHeight)
        }
    }
}
