/*
 * Collects the style layers whose ids mark them as custom polygons, polylines or markers, sorts
 * each kind by the number that starts its id, and moves each layer in turn to one shared position.
 * That position is just below "poi_label" when the style has it, otherwise the last layer index.
 * Each move puts a layer above the ones moved before it, so polygons end lowest, markers highest,
 * and within a kind a higher leading number draws higher.
 */
package app.map.camera

import android.util.Log
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapboxMap

/**
 * Sort custom layers according to their type
 */
class CustomLayerSorter(private val mapboxMap: MapboxMap) {

    class PolygonLayerComparator : Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            //  [ZIndex][polygon/stroke_polygon]_[id]
            fun getLayerWeight(layerId: String): Int {
                try {
                    // The weight is the z-index times ten plus one for a border, so
                    // "3_polygon_border_a" weighs 31 and "3_polygon_a" weighs 30, keeping a border
                    // above its fill at the same z-index.
                    return layerId.split("_").first().toInt() * 10 +
                        if (layerId.contains("polygon_border")) 1 else 0
                } catch (e: NumberFormatException) {
                    Log.d("MapBox", "sortLayers - layer doesn't follow the format for correct sorting")
                    // An id with no numeric prefix weighs 0, the same as z-index 0.
                    return 0
                }
            }
            return getLayerWeight(o1).compareTo(getLayerWeight(o2))
        }
    }

    class PolylineLayerComparator : Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            //  [z-index]_polyline_[id]
            fun zIndex(layerId: String): Int{
                // The z-index is the number before the first underscore; ids without one weigh 0.
                return layerId.split("_").first().toIntOrNull() ?: 0
            }
            return zIndex(o1).compareTo(zIndex(o2))
        }
    }

    class MarkerLayerComparator : Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            //  [z-index]_marker_[id]
            fun zIndex(layerId: String): Int{
                // Same rule as for polylines: "12_marker_a" gives 12, and "marker_a" gives 0.
                return layerId.split("_").first().toIntOrNull() ?: 0
            }
            return zIndex(o1).compareTo(zIndex(o2))
        }
    }

    fun reorderCustomLayers() {
        val style = mapboxMap.style
        if (style != null) {
            style.apply {
                val polygonLayers = mutableListOf<String>()
                val polylineLayers = mutableListOf<String>()
                val markerLayers = mutableListOf<String>()

                styleLayers.forEach { layer ->
                    when {
                        // Each id goes into at most one list, and the polygon check is tried
                        // first.
                        layer.id.contains("custom_via_polygon_") -> polygonLayers.add(layer.id)
                        layer.id.contains("custom_via_polyline_") -> polylineLayers.add(layer.id)
                        layer.id.contains("custom_via_marker_") -> markerLayers.add(layer.id)
                    }
                }

                if (polygonLayers.size > 1) {
                    polygonLayers.sortWith(PolygonLayerComparator())
                }

                if (polylineLayers.size > 1) {
                    polylineLayers.sortWith(PolylineLayerComparator())
                }

                if (markerLayers.size > 1) {
                    markerLayers.sortWith(MarkerLayerComparator())
                }

                // All three kinds share this one target, so the order of the three loops below
                // sets their stacking.
                val layerPosition =
                    if (styleLayerExists("poi_label"))
                        LayerPosition(null, "poi_label", null)
                    else
                        LayerPosition(null, null, styleLayers.size - 1)


                polygonLayers.forEach {
                    moveStyleLayer(it, layerPosition)
                }

                polylineLayers.forEach {
                    moveStyleLayer(it, layerPosition)
                }

                markerLayers.forEach {
                    moveStyleLayer(it, layerPosition)
                }
            }
        }
    }

}
