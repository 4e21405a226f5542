/*
 * Fits a circle renderer for the Mapbox map, built on the shared camera mapper, into the
 * ShapeRenderer interface and receives style-loaded events.
 */
package app.map.camera

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import map.render.ShapeRenderer
import maps.overlays.CircleOptions

class MapboxCircleManager(map: MapboxMap, utils: MapboxCameraMapper)
    : ShapeRenderer<MapboxMap, MapboxCameraMapper>(map, utils), Style.OnStyleLoaded {

    override fun draw(viaCircleOptions: CircleOptions) {

    }

    override fun update(viaCircleOptions: CircleOptions) {

    }

    override fun setLabel(id: String) {

    }

    override fun onStyleLoaded(style: Style) {

    }
}
