/*
 * Keeps Google Maps polygons in a registry keyed by options id and turns polygon clicks back into
 * those ids. load replaces a polygon. refresh edits a stored one or falls back to load. setTileUrl
 * removes a polygon. setSnippetListener routes clicks through a reverse lookup over the registry.
 */
package app.maps2

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions as MapPolygonOptions
import map.render.SnippetCallback
import map.render.TileRenderer
import maps.overlays.PolygonOptions

class PolygonManager(map :GoogleMap, utils :MapProjection) : TileRenderer<GoogleMap, MapProjection>(map, utils) {
    private val polygons :MutableMap<String, Polygon> = LinkedHashMap()

    companion object {
        private fun dispatchPolygonClick(manager :PolygonManager, listener :SnippetCallback, polygon :Polygon) {
            // Linear scan of the registry: the first entry whose polygon equals the clicked one
            // reports its key. A polygon not in the registry reports nothing.
            for ((key, value) in manager.polygons.entries) {
                if (polygon == value) {
                    listener.onSnippet(key)
                    break
                }
            }
        }
    }

    override fun load(options: PolygonOptions) {
        polygons.remove(options.id)?.remove()
        // With null points no polygon is added, so after the removal above the id is simply
        // absent. A null fill or stroke colour becomes 0.
        options.points?.map(tileConfig::toItem)?.let { latLngs ->
            val polygon = MapPolygonOptions()
                .addAll(latLngs)
                .strokeWidth(options.strokeWidth)
                .fillColor(options.fillColor ?: 0)
                .strokeColor(options.strokeColor ?: 0)
                .geodesic(options.isGeodesic)
                .visible(options.isVisible)
                .zIndex(options.zIndex)
                .also {
                    // Each hole ring is converted point by point, the same way as the outline.
                    options.holes?.forEach { hole -> it.addHole(hole.map(tileConfig::toItem)) }
                }
            polygons.put(options.id, tileSource.addPolygon(polygon))
        }
    }

    override fun setTileUrl(id :String) {
        polygons.remove(id)?.remove()
    }

    override fun setSnippetListener(listener: SnippetCallback) {
        tileSource.setOnPolygonClickListener { polygon -> dispatchPolygonClick(this, listener, polygon) }
    }

    override fun refresh(polygonOptions: PolygonOptions) {
        // Null points make refresh do nothing at all, neither editing nor loading.
        polygonOptions.points
            ?.map(tileConfig::toItem)
            ?.let { latLngs ->
                if (polygons[polygonOptions.id]?.run {
                        // A stored polygon makes run return Unit, so load runs only for an unknown
                        // id. Null holes keep the polygon's current holes.
                        setPoints(latLngs)
                        setStrokeWidth(polygonOptions.strokeWidth)
                        setVisible(polygonOptions.isVisible)
                        setFillColor(polygonOptions.fillColor ?: 0)
                        setStrokeColor(polygonOptions.strokeColor ?: 0)
                        polygonOptions.holes
                            ?.map { it.map(tileConfig::toItem) }
                            ?.let { holes ->
                                setHoles(holes)
                            }
                        Unit
                    } == null) {
                    load(polygonOptions)
                }
            }
    }

    override fun onDestroy() {
    }
}
