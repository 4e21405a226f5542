/*
 * Keeps one Google Maps circle per options id in a registry, so later calls can find the shape
 * again. draw always replaces any existing circle with a new one. update edits the stored circle
 * in place and falls back to draw when the id is unknown. setLabel deletes the circle from the map
 * and forgets the id.
 */
package app.maps2

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions as MapCircleOptions
import map.render.ShapeRenderer
import maps.overlays.CircleOptions

class CircleManager(map :GoogleMap, utils :MapProjection) : ShapeRenderer<GoogleMap, MapProjection>(map, utils) {
    private val circles: MutableMap<String, Circle> = LinkedHashMap()
    override fun draw(circleOptions: CircleOptions) {
        // Removing the old shape first keeps a redraw from leaving a stale circle behind, and put
        // below then overwrites the entry.
        circles.get(circleOptions.id)?.remove()
        val options = MapCircleOptions()
        options.radius(circleOptions.radius)
        options.visible(circleOptions.isVisible)
        options.zIndex(circleOptions.zIndex)
        options.strokeWidth(circleOptions.strokeWidth)
        circleOptions.strokeColor?.let { strokeColor -> options.strokeColor(strokeColor.toInt()) }
        circleOptions.fillColor?.let { fillColor -> options.fillColor(fillColor.toInt()) }
        circleOptions.center?.let { center -> options.center(host.toItem(center)) }
        val circle = data.addCircle(options)
        circles.put(circleOptions.id, circle)
    }

    override fun setLabel(id :String) {
        circles.remove(id)?.remove()
    }

    override fun update(circleOptions :CircleOptions) {
        // run yields Unit for a stored circle, so draw runs only when the id has no entry. Null
        // colours or a null centre leave the circle's current values.
        if (circles.get(circleOptions.id)?.run {
                setRadius(circleOptions.radius)
                setVisible(circleOptions.isVisible)
                setZIndex(circleOptions.zIndex)
                setStrokeWidth(circleOptions.strokeWidth)
                circleOptions.strokeColor?.let { strokeColor -> setStrokeColor(strokeColor.toInt()) }
                circleOptions.fillColor?.let { fillColor -> setFillColor(fillColor.toInt()) }
                circleOptions.center?.let { center -> setCenter(host.toItem(center)) }
                Unit
            } == null) {
            draw(circleOptions)
        }
    }
}
