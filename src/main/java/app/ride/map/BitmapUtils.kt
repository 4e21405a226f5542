package app.ride.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Turns views that are not on screen, such as marker tooltips, into bitmaps.
 */
object BitmapUtils {

    /**
     * Measures the view at its own wanted size, lays it out and draws it into a new bitmap. A view
     * that wants no size gives a 1x1 bitmap.
     */
    @JvmStatic
    fun toBitmap(view: View): Bitmap {
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(unspecified, unspecified)
        val width = view.measuredWidth.coerceAtLeast(1)
        val height = view.measuredHeight.coerceAtLeast(1)
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
