package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Writes a label above the rows whose adapter position has a text, for example "current" above
 * row 0 and "next" above row 1. Each labelled row is pushed down by one line of label text.
 */
class LoadingTextDecoration(
    context: Context,
    private val textsByIndex: Map<Int, String>,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics)
        color = context.getColor(android.R.color.darker_gray)
    }

    private val labelHeight: Int
        get() = (paint.fontSpacing * 1.5f).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (textsByIndex.containsKey(position)) {
            outRect.top = labelHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val text = textsByIndex[parent.getChildAdapterPosition(child)] ?: continue
            // The text sits on the baseline of the offset area, just above the row.
            val baseline = child.top - (labelHeight - paint.fontSpacing) / 2f - paint.descent()
            canvas.drawText(text, child.left.toFloat(), baseline, paint)
        }
    }
}
