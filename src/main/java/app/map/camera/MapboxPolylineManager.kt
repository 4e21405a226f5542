/*
 * Draws polylines as Mapbox line annotations, with one annotation manager for each layerId. draw
 * queues polylines while the map has no style, and onStyleLoaded draws that queue and then clears
 * it. Each group maps polyline ids to their annotation and latest options. erase updates an
 * existing annotation in place and falls back to draw when none is found. setVectorTag removes a
 * line by id from both the queue and its group.
 */
package app.map.camera

import android.util.Log
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import map.render.VectorRenderer
import maps.overlays.Cap
import maps.overlays.JointType
import maps.overlays.PolylineOptions

class MapboxPolylineManager(
    map: MapboxMap,
    utils: MapboxCameraMapper,
    private val mapView: MapView,
    private val layerManager: CustomLayerSorter?,
) : VectorRenderer<MapboxMap, MapboxCameraMapper>(map, utils), Style.OnStyleLoaded {
    /**
     * Guards only pendingPolylines, across draw, setVectorTag and onStyleLoaded.
     */
    private val lock = Any()
    /**
     * Keyed by layerId; entries are created lazily by drawPolyline.
     */
    private val groups = mutableMapOf<String, MapboxPolylineGroup>()
    /**
     * Polylines drawn before any style existed; onStyleLoaded empties it.
     */
    private var pendingPolylines = mutableListOf<PolylineOptions>()

    override fun draw(polyline: PolylineOptions) {
        val style = vectorSource.style
        if (style == null) {
            // Queued until the style is loaded, then drawn in onStyleLoaded
            synchronized(lock) {
                pendingPolylines.add(polyline)
            }
            return
        }

        drawPolyline(polyline)
    }

    override fun setVectorTag(id: String) {
        synchronized(lock) {
            // Dropping the queued copy keeps a removed id from being drawn when the style arrives
            // later.
            pendingPolylines = pendingPolylines.filterNot { it.id == id }.toMutableList()
        }
        // Searches every group for the id, so the caller does not need the layerId; only the first
        // match is removed.
        groups.values.firstOrNull { it.polylines.containsKey(id) }?.let {
            val polyline = it.polylines.remove(id)
            if (polyline != null) {
                it.lineManager.delete(polyline.line)
            }
        }
    }

    override fun erase(polyline: PolylineOptions) {
        val polylineGroup = groups[polyline.layerId]
        if (polylineGroup != null) {
            val oldLine = polylineGroup.polylines[polyline.id]
            if (oldLine != null) {
                val search = polylineGroup.lineManager.annotations.find {
                    it.id == oldLine.line.id
                }
                if (search != null) {
                    val points = polyline.points
                    // A line with fewer than two points, for example one point, is removed
                    // completely instead of being updated.
                    if (points == null || points.size < 2) {
                        Log.w("Mapbox", "Polyline should have at least 2 points")
                        setVectorTag(polyline.id)
                        return
                    }
                    // Hiding a line sets its opacity to 0 and keeps the annotation, so it can be
                    // shown again.
                    search.lineOpacity = if (polyline.isVisible) 1.0 else 0.0
                    search.lineWidth = polyline.width.toDouble()
                    search.lineSortKey = polyline.zIndex.toDouble()
                    val points1 = vectorConfig.toPoints(points) as List<Point>
                    search.points = points1
                    val color = polyline.color
                    if (color != null) {
                        search.lineColorInt = color
                    }
                    val jointType = polyline.jointType
                    if (jointType != null) {
                        search.lineJoin = toLineJoin(jointType)
                    }
                    polylineGroup.lineManager.update(search)
                    // The stored options are refreshed so the record matches what is now drawn.
                    oldLine.options = polyline
                    return
                }
            }
        }

        // Reached when the layer has no group, the id has no record, or the manager no longer
        // holds the annotation; draw then creates a new line.
        draw(polyline)
    }

    override fun onDestroy() {
        groups.forEach {
            it.value.lineManager.onDestroy()
        }
    }

    override fun onStyleLoaded(style: Style) {
        synchronized(lock) {
            // Drawn while the lock is held, so a concurrent draw or setVectorTag waits until the
            // queue has been cleared.
            pendingPolylines.forEach {
                drawPolyline(it)
            }
            pendingPolylines.clear()
        }
    }

    private fun drawPolyline(polyline: PolylineOptions) {
        val rawPoints = polyline.points
        if (rawPoints == null || rawPoints.size < 2) {
            Log.w("Mapbox", "Polyline should have at least 2 points")
            return
        }
        // The first polyline in a layer creates that layer's manager, and custom layers are
        // reordered right after the new layer appears.
        val polylineGroup = groups[polyline.layerId] ?: run {
            val anManager = mapView.annotations.createPolylineAnnotationManager(
                AnnotationConfig(layerId = polyline.layerId)
            )
            layerManager?.reorderCustomLayers()
            MapboxPolylineGroup(anManager)
        }
        val lineManager = polylineGroup.lineManager

        // Drawing an id that already exists deletes the old annotation first, so the id maps to a
        // single line.
        polylineGroup.polylines[polyline.id]?.also {
            lineManager.delete(it.line)
        }

        val points = vectorConfig.toPoints(rawPoints) as List<Point>

        val options = PolylineAnnotationOptions()
            .withPoints(points)
            .withLineOpacity(if (polyline.isVisible) 1.0 else 0.0)
            .withLineWidth(polyline.width.toDouble())
            .withLineSortKey(polyline.zIndex.toDouble())
        val color = polyline.color
        if (color != null) {
            options.withLineColor(color)
        }
        val jointType = polyline.jointType
        if (jointType != null) {
            options.withLineJoin(toLineJoin(jointType))
        }
        val annotation = lineManager.create(options)

        // lineCap belongs to the manager, so it applies to every line in this layer; the end cap
        // is set after the start cap and wins when both map to a value.
        val viaCap = polyline.startCap
        if (viaCap != null) {
            toLineCap(viaCap)?.also { lineManager.lineCap = it }
        }

        val endCap = polyline.endCap
        if (endCap != null) {
            toLineCap(endCap)?.also { lineManager.lineCap = it }
        }

        polylineGroup.polylines[polyline.id] = MapboxPolyline(annotation, polyline)
        // Needed for a group created above; for an existing group it stores the same object again.
        groups[polyline.layerId] = polylineGroup
    }

    private fun toLineCap(viaCap: Cap): LineCap? {
        // Only ROUND maps to a Mapbox cap; any other type gives null and leaves the manager's cap
        // unchanged.
        return when (viaCap.type) {
            Cap.CapType.ROUND -> {
                LineCap.ROUND
            }

            else -> {
                null
            }
        }
    }

    private fun toLineJoin(jointType: JointType): LineJoin {
        return when (jointType) {
            JointType.ROUND -> {
                LineJoin.ROUND
            }
        }
    }

    /**
     * One annotation manager per layer, plus that layer's lines keyed by polyline id.
     */
    private data class MapboxPolylineGroup(
        val lineManager: PolylineAnnotationManager,
        var polylines: MutableMap<String, MapboxPolyline> = mutableMapOf(),
    )

    /**
     * Pairs a drawn annotation with the options it was last drawn or updated from.
     */
    private data class MapboxPolyline(
        val line: PolylineAnnotation,
        var options: PolylineOptions,
    )
}
