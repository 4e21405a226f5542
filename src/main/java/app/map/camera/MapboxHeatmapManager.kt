/*
 * Fits a heatmap renderer for the Mapbox map, built on the shared camera mapper, into the
 * PolygonRenderer interface.
 */
package app.map.camera

import com.mapbox.maps.MapboxMap
import map.render.PolygonRenderer
import maps.overlays.HeatmapOptions

class MapboxHeatmapManager(map: MapboxMap, utils: MapboxCameraMapper)
    : PolygonRenderer<MapboxMap, MapboxCameraMapper>(map, utils) {

    override fun paint(heatmapOptions: HeatmapOptions) {

    }

    override fun refresh(heatmapOptions: HeatmapOptions) {

    }

    override fun setTitle(id: String) {

    }
}
