/*
 * Draws polygon options on a Mapbox map as fill annotations, with one annotation manager per layer
 * id, and draws each polygon's border separately through the polyline manager. load queues options
 * until the map style exists, and onStyleLoaded then draws the queue under a lock; otherwise
 * drawPolygon replaces any annotation that has the same id. refresh updates a live annotation in
 * place, or falls back to load when its group, its record or the annotation itself is missing.
 * setTileUrl drops an id from the queue and from the first group that holds it, and clicks are
 * mapped back to ids for the shared snippet listener.
 */
package app.map.camera

import android.util.Log
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.OnPolygonAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPolygonAnnotationManager
import map.render.SnippetCallback
import map.render.TileRenderer
import maps.overlays.Cap
import maps.overlays.JointType
import model.LatLng
import maps.overlays.PolygonOptions
import maps.overlays.PolylineOptions

internal class MapboxPolygonOverlay(
    map: MapboxMap,
    private val utils: MapboxCameraMapper,
    private val mapView: MapView,
    private val layerManager: CustomLayerSorter?,
    private val polylineManager: MapboxPolylineManager,
) : TileRenderer<MapboxMap, MapboxCameraMapper>(map, utils), Style.OnStyleLoaded {
    /**
     * Holds the annotations that share one layer id; polygons maps each polygon id to its
     * annotation and options.
     */
    data class MapboxPolygonGroup(
        val polygonManager: PolygonAnnotationManager,
        var polygons: MutableMap<String, MapboxPolygon>,
        var clickListener: SnippetCallback?,
    ) {
        /**
         * Compares the clicked annotation's id with each stored one and reports the matching tag;
         * returning false means the click was not handled here.
         */
        private fun dispatchClick(polygon: PolygonAnnotation): Boolean {
            polygons.forEach { (tag, poly) ->
                if (polygon.id == poly.polygon.id) {
                    // clickListener is read on each click, so a later setSnippetListener call
                    // reaches groups that already exist.
                    clickListener?.onSnippet(tag)
                    return true
                }
            }
            return false
        }

        /**
         * Every group created in drawPolygon registers its handler once, as soon as the group is
         * built.
         */
        init {
            polygonManager.addClickListener(OnPolygonAnnotationClickListener { dispatchClick(it) })
        }
    }

    data class MapboxPolygon(
        var polygon: PolygonAnnotation,
        var options: PolygonOptions,
    )

    /**
     * Keyed by layer id.
     */
    private val groups = mutableMapOf<String, MapboxPolygonGroup>()
    private var clickListener: SnippetCallback? = null
    /**
     * Guards pendingPolygons only; the groups map is used without it.
     */
    private val lock = Any()
    /**
     * Options received before the style loaded, drawn in arrival order.
     */
    private var pendingPolygons = mutableListOf<PolygonOptions>()

    private fun buildPolygon(
        viaLatlngs: List<LatLng>,
        holes: List<List<LatLng>>?,
    ): Polygon {
        // points[0] fails on an empty list; both callers first check for at least three vertices.
        val points = viaLatlngs.toPoints()
        // Close the outer ring by repeating the first point
        points.add(points[0])

        // Hole rings are passed on as given, without repeating their first point.
        val innerPoints = holes?.map { LineString.fromLngLats(it.toPoints()) }

        // Null holes and an empty hole list both give a single-ring polygon, for example A,B,C
        // becomes the ring A,B,C,A.
        return if (innerPoints.isNullOrEmpty()) {
            Polygon.fromLngLats(listOf(points))
        } else {
            Polygon.fromOuterInner(LineString.fromLngLats(points), innerPoints)
        }
    }

    // Border of the polygon, drawn as a closed polyline on the matching border layer
    private fun buildFillOptions(polygon: PolygonOptions): PolylineOptions =
        PolylineOptions(polygon.id)
            .setVisible(polygon.visible)
            .setZIndex(polygon.zIndex)
            .setJointType(JointType.ROUND)
            .setStartCap(Cap(Cap.CapType.ROUND))
            .setWidth(polygon.strokeWidth)
            .setPoints(
                polygon.points
                    ?.toMutableList()
                    ?.apply { add(this[0]) },
            ).setTag(polygon.layerId.replace("polygon", "polygon_border"))
            .apply { polygon.strokeColor?.let { setColor(it) } }

    /**
     * Mapbox points take longitude first.
     */
    private fun List<LatLng>.toPoints(): MutableList<Point> = map { pt -> Point.fromLngLat(pt.longitude, pt.latitude) }.toMutableList()

    private fun drawPolygon(polygon: PolygonOptions) {
        val vertices = polygon.points
        // Fewer than three vertices enclose no area, so nothing is drawn.
        if (vertices == null || vertices.size < 3) {
            Log.w("Mapbox", "Polygon should have at least 3 points")
            return
        }

        // The first polygon on a layer creates that layer's manager, copies the current click
        // listener and asks the layer sorter to reorder the custom layers.
        val group =
            groups.getOrPut(polygon.layerId) {
                MapboxPolygonGroup(
                    polygonManager = mapView.annotations.createPolygonAnnotationManager(AnnotationConfig(layerId = polygon.layerId)),
                    polygons = mutableMapOf(),
                    clickListener = clickListener,
                ).also { layerManager?.reorderCustomLayers() }
            }

        val polygonManager = group.polygonManager

        // Deleting the old annotation first keeps at most one annotation per id within a group.
        group.polygons[polygon.id]?.let { polygonManager.delete(it.polygon) }

        // Missing colors default to 0, visibility becomes an opacity of 1 or 0, and zIndex becomes
        // the sort key.
        val newPolygon =
            polygonManager.create(
                PolygonAnnotationOptions()
                    .withFillColor(polygon.fillColor ?: 0)
                    .withFillOutlineColor(polygon.strokeColor ?: 0)
                    .withFillOpacity(if (polygon.visible) 1.0 else 0.0)
                    .withFillSortKey(polygon.zIndex.toDouble())
                    .withGeometry(buildPolygon(vertices, polygon.holes)),
            )
        group.polygons[polygon.id] = MapboxPolygon(newPolygon, polygon)

        polylineManager.draw(buildFillOptions(polygon))
    }

    override fun setTileUrl(id: String) {
        synchronized(lock) { pendingPolygons =
            pendingPolygons
                .filter { it.id != id }
                .toMutableList()
        }

        // The layer is not known from the id alone, so the groups are searched and only the first
        // match is changed.
        val group = groups.values.firstOrNull { it.polygons.containsKey(id) }
        val manager = group?.polygonManager ?: return
        val polygon = group.polygons.remove(id)?.polygon ?: return

        manager.delete(polygon)
    }

    override fun setSnippetListener(listener: SnippetCallback) {
        clickListener = listener
        groups.values.forEach { it.clickListener = listener }
    }

    /**
     * Each missing piece (group, stored record or live annotation) sends the options through load,
     * which creates the polygon again.
     */
    override fun refresh(polygon: PolygonOptions) {
        val group =
            groups[polygon.layerId] ?: run {
                load(polygon)
                return
            }
        val polyItem =
            group.polygons[polygon.id] ?: run {
                load(polygon)
                return
            }
        val manager = group.polygonManager

        // Checks that the manager still holds the stored annotation.
        val polygonShape =
            manager.annotations.firstOrNull { it.id == polyItem.polygon.id } ?: run {
                load(polygon)
                return
            }

        val vertices = polygon.points
        // When an update drops below three points, the fill is deleted and setVectorTag is called
        // with the id.
        if (vertices == null || vertices.size < 3) {
            Log.w("Mapbox", "Polygon should have at least 3 points")
            setTileUrl(polygon.id)
            polylineManager.setVectorTag(polygon.id)
            return
        }

        // Colors change only when a value is given, whereas drawPolygon sets 0 for a missing
        // color.
        polygonShape.apply {
            fillOpacity = if (polygon.visible) 1.0 else 0.0
            fillSortKey = polygon.zIndex.toDouble()
            polygon.fillColor?.let { fillColorInt = it }
            polygon.strokeColor?.let { fillOutlineColorInt = it }
            geometry = buildPolygon(vertices, polygon.holes)
        }
        manager.update(polygonShape)
        polyItem.options = polygon

        polylineManager.erase(
            buildFillOptions(polygon),
        )
    }

    /**
     * Destroys each group's manager; the groups map and the pending queue are left as they are.
     */
    override fun onDestroy() {
        groups.values.forEach { it.polygonManager.onDestroy() }
        clickListener = null
    }

    override fun load(options: PolygonOptions) {
        // A null style means the map is not ready, so the options wait for onStyleLoaded.
        if (tileSource.getStyle() == null) {
            synchronized(lock) {
                pendingPolygons.add(options)
            }
            return
        }
        drawPolygon(options)
    }

    override fun onStyleLoaded(style: Style) {
        synchronized(lock) {
            // Draws while holding the lock, so load and setTileUrl wait until the queue is drawn
            // and cleared.
            pendingPolygons.forEach { options -> drawPolygon(options) }
            pendingPolygons.clear()
        }
    }
}
