package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A decorator that adds empty space below each item of a RecyclerView.
 *
 * @param verticalSpaceHeight the space added to the bottom of each item
 */
class VerticalSpaceItemDecoration constructor(
    private val verticalSpaceHeight: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // Only the bottom edge is set, so the last item gets the gap too.
        outRect.bottom = verticalSpaceHeight
    }
}
