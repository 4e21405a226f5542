package via.driver.v2.map

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Keeps the sheet expanded as soon as the user starts dragging it. */
class BottomSheetExpandCallback internal constructor(
    private val behavior: BottomSheetBehavior<*>,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Any drag snaps the sheet back to expanded, so the user cannot drag it down to collapse
        // or hide it.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) behavior.state =
            BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Slide progress is ignored; only state changes matter.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
