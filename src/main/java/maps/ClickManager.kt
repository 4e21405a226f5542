package maps

import android.content.res.Resources
import map.render.ScreenProjector
import maps.overlays.LatLng2

/** Scale of map overlay icons (tooltips) drawn at a map point. */
object ClickManager {

    /**
     * Icons are drawn in screen pixels, so their scale is the display density; a point that
     * doesn't project to the screen gets the same scale.
     */
    fun scaleFor(
        position: LatLng2,
        projection: ScreenProjector,
    ): Float = Resources.getSystem().displayMetrics.density
}
