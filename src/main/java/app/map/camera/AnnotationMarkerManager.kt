package app.map.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.drawables.DrawableLoader
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.IconPitchAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.getAnnotations
import maps.overlays.MarkerOptions
import map.render.LayerRenderer
import map.render.TitleCallback

/**
 * Implementation of [LayerRenderer] for [MapboxMap]
 */
/**
 * Creates an instance of [AnnotationMarkerManager].
 * @param renderedItems [MapboxMap] holding rendered objects
 * @param styleConfig [MapboxCameraMapper] for coordinate system conversions
 * @param mapView [MapView]
 * @param context [Context]
 * @param layerManager Layer sorter
 */
class AnnotationMarkerManager(
    renderedItems: MapboxMap,
    styleConfig: MapboxCameraMapper,
    private val mapView: MapView,
    private val context: Context?,
    private val layerManager: CustomLayerSorter?
) : LayerRenderer<MapboxMap, MapboxCameraMapper>(renderedItems, styleConfig) {

    /**
     * Keeps track of the annotation manager and its associated
     * marker objects.
     */
    class AnnotationGroup(
        val manager: PointAnnotationManager,
        val markers: MutableMap<String, MarkerEntry>,
        var listener: TitleCallback?
    ) {
        /**
         * The reported key is the marker id. Returning true marks the click as handled, and only
         * when a marker owns the clicked annotation.
         */
        private fun onAnnotationClicked(annotation: PointAnnotation): Boolean {
            markers.entries.forEach { entry ->
                if (annotation.id == entry.value.annotation.id) {
                    listener?.onTitle(entry.key)
                    return true
                }
            }
            return false
        }
        /**
         * This registers once per group. The listener is read at click time, so a later bindTitle
         * still applies.
         */
        init {
            // Add click listener for the annotation manager
            manager.addClickListener(this::onAnnotationClicked)
        }
    }

    /**
     * Holds the latest options so reinstallMarkers can rebuild the annotation on a new style.
     */
    class MarkerEntry(val annotation: PointAnnotation, var marker: MarkerOptions)

    /**
     * Listener for title callback.
     */
    private var clickListener: TitleCallback? = null

    /**
     * Guards access to the pending markers.
     */
    private val lock = Any()

    /**
     * A mapping of layer ids to annotation groups.
     */
    private val groupsByLayer: MutableMap<String, AnnotationGroup> = mutableMapOf()

    /**
     * List of buffered markers that are not currently rendered
     * because the style is not loaded.
     */
    private val pendingMarkers: MutableList<MarkerOptions> = mutableListOf()

    /**
     * Order: drop any earlier marker with this id in every group, add its icon image, then create
     * the annotation. The image is stored under the marker id, which withIconImage refers to.
     */
    private fun showMarker(marker: MarkerOptions, style: Style) {
        val id = marker.id

        // Remove any existing instance
        setTooltip(id)

        // Install the marker icon before the layer
        addMarkerIcon(marker, style)

        // Find a group for the given layer id.
        val layerId = marker.layerId
        var group = groupsByLayer[layerId]
        if (group == null) {
            val manager = mapView.annotations.createPointAnnotationManager(AnnotationConfig(layerId = layerId))
            // Creating a manager adds a style layer, so custom layers are re-sorted right after.
            layerManager?.reorderCustomLayers()
            // Create a group
            group = AnnotationGroup(manager, mutableMapOf(), clickListener)

            // Configure the group appropriately from an options perspective.
            group.manager.setIconPitchAlignment(marker.pitchAlignment.toIconPitchAlignment())
            // Group settings come from the first marker of the layer. Later markers with another
            // pitch alignment or flatness don't change them.
            group.manager.setIconAllowOverlap(true)
            if (marker.isFlat) {
                group.manager.setIconRotationAlignment(IconRotationAlignment.MAP)
            }

            // Register the group for its layer.
            groupsByLayer[layerId] = group
        }

        // If there is already a marker for the given id, remove it from the symbol manager.
        val markerEntry = group.markers[marker.id]
        if (markerEntry != null) {
            group.manager.delete(markerEntry.annotation)
        }

        // Get the geodetic position of the symbol.
        val point = styleConfig.toItem(marker.position) ?: return

        // Create the symbol
        val options =
            PointAnnotationOptions()
                .withPoint(point)
                .withIconAnchor(marker.anchor.toIconAnchor())
                .withIconOpacity(if (!marker.isVisible) { 0.0 } else { marker.alpha.toDouble() })
                .withIconImage(marker.id)
                .withSymbolSortKey(marker.zIndex.toDouble())
                .withIconRotate(marker.rotation.toDouble())

        // Insert the marker
        val annotation = group.manager.create(options)
        // Markers are keyed by marker id within their layer's group.
        group.markers[marker.id] = MarkerEntry(annotation, marker)
        groupsByLayer[layerId] = group
    }

    private fun addMarkerIcon(marker: MarkerOptions, style: Style) {
        // A resource id takes precedence over marker.icon. Without a context, no image is added
        // for it.
        if (marker.iconResourceId != null) {
            if (context != null) {
                loadIconBitmap(context, marker.iconResourceId.toInt())?.let {style.addImage(marker.id, it)}
            }
        } else {
            style.addImage(marker.id, marker.icon)
        }
    }

    private fun loadIconBitmap(context: Context, resLoad: Int): Bitmap? {
        return drawableToBitmap(DrawableLoader.getDrawable(context, resLoad))
    }

    private fun drawableToBitmap(sourceDrawable: Drawable?): Bitmap? {
        if (sourceDrawable == null) {
            return null
        }
        // A BitmapDrawable hands back its own bitmap. Other drawables are drawn into a new
        // ARGB_8888 bitmap of their intrinsic size. A drawable without a constant state yields
        // null.
        return if (sourceDrawable is BitmapDrawable) {
            sourceDrawable.bitmap
        } else {
            // copying drawable object to not manipulate on the same reference
            val constantState = sourceDrawable.constantState ?: return null
            val drawable = constantState.newDrawable().mutate()
            val bitmap: Bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth, drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        }
    }

    /**
     * Convert anchor enum to icon anchor.
     */
    private fun MarkerOptions.Anchor.toIconAnchor(): IconAnchor {
        return when (this) {
            MarkerOptions.Anchor.TOP -> IconAnchor.TOP
            MarkerOptions.Anchor.BOTTOM -> IconAnchor.BOTTOM
            MarkerOptions.Anchor.CENTER -> IconAnchor.CENTER
            MarkerOptions.Anchor.LEFT -> IconAnchor.LEFT
            MarkerOptions.Anchor.RIGHT -> IconAnchor.RIGHT
            MarkerOptions.Anchor.TOP_LEFT -> IconAnchor.TOP_LEFT
            MarkerOptions.Anchor.TOP_RIGHT -> IconAnchor.TOP_RIGHT
            MarkerOptions.Anchor.BOTTOM_LEFT -> IconAnchor.BOTTOM_LEFT
            MarkerOptions.Anchor.BOTTOM_RIGHT -> IconAnchor.BOTTOM_RIGHT
        }
    }

    /**
     * Convert coordinate system enum to pitch alignment.
     */
    private fun MarkerOptions.CoordinateSystem.toIconPitchAlignment(): IconPitchAlignment {
        return when (this) {
            MarkerOptions.CoordinateSystem.MAP -> IconPitchAlignment.MAP
            MarkerOptions.CoordinateSystem.VIEW_PORT -> IconPitchAlignment.VIEWPORT
        }
    }

    /**
     * Render the given symbol.
     *
     * @param marker The MarkerOptions properties used for instantiating a marker.
     */
    override fun render(marker: MarkerOptions) {
        val style = renderedItems.style
        // Without a loaded style the marker is buffered under the lock. reinstallMarkers shows it
        // later.
        if (style == null) {
            synchronized(lock) {
                pendingMarkers.add(marker)
            }
            return
        }
        showMarker(marker, style)
    }

    /**
     * Remove the marker with the given id.
     *
     * @param id [MarkerOptions] id
     */
    override fun setTooltip(id: String) {
        // Removes the id from the pending buffer and from the first group that holds it. An
        // unknown id changes nothing.
        synchronized(lock) {
            val markerOptions = pendingMarkers.firstOrNull{ it.id == id }
            if (markerOptions != null) {
                pendingMarkers.remove(markerOptions)
            }
        }

        // Delete pointAnnotation from map
        for(group in groupsByLayer.values) {
            if(group.markers.containsKey(id)) {
                val entry = group.markers.remove(id)
                if (entry != null) {
                    group.manager.delete(entry.annotation)
                    break
                }
            }
        }
    }

    /**
     * Use the given listener on any existing groups.
     */
    override fun bindTitle(listener: TitleCallback) {
        // Save this for any new markers created later.
        clickListener = listener

        // Apply to any existing managers.
        groupsByLayer.values.forEach {group ->
            group.listener = listener
        }
    }

    /**
    * Update style of the given symbol.
    * @param marker The MarkerOptions properties used for instantiating a marker.
    */
    override fun update2(marker: MarkerOptions) {
        // Find the marker group
        val group = groupsByLayer[marker.layerId] ?: run {
            // With no group for this layer, the marker is created from scratch. If its layer
            // changed, showMarker's removal drops the old copy in the other layer.
            render(marker)
            return
        }

        // Locate any existing entry
        val mapEntry = group.markers[marker.id] ?: run {
            render(marker)
            return
        }

        // Get the underlying symbol layer.
        val annotation: PointAnnotation = group.manager.annotations.firstOrNull{it.id == mapEntry.annotation.id} ?: run {
            render(marker)
            return
        }

        val anchor = marker.anchor.toIconAnchor()

        // Reinstall the marker icon in the current style.
        renderedItems.style?.let { style ->
            if (marker.iconResourceId != null && context != null) {
                loadIconBitmap(context, marker.iconResourceId.toInt())
                    ?.let { style.addImage(marker.id, it) }
            } else {
                style.addImage(marker.id, marker.icon)
            }
        }

        // Hidden markers stay in the manager with opacity 0 instead of being deleted.
        annotation.iconOpacity = if (!marker.isVisible) { 0.0 } else { marker.alpha.toDouble() }
        annotation.point = styleConfig.toItem(marker.position) ?: return
        annotation.iconRotate = marker.rotation.toDouble()
        // The title is set as text only on update, not on first creation.
        annotation.textField = marker.title
        annotation.iconImage = marker.id
        annotation.iconAnchor = anchor
        annotation.symbolSortKey = marker.zIndex.toDouble()

        // Update the symbol manager
        group.manager.update(annotation)

        // Update the entry options
        mapEntry.marker = marker
    }

    /**
     * Reinstall all markers after a style change.
     *
     * @param style [com.mapbox.maps.Style]
     */
    fun reinstallMarkers(style: Style) {
        // For any pending markers, plus any already rendered symbols,
        // reinstall on a new layer.
        val toRender: MutableList<MarkerOptions> = mutableListOf()

        // Options are collected before any showMarker call, because showMarker edits the group
        // maps that are being iterated here.
        for (group in groupsByLayer.values) {
            for (entry in group.markers.values) {
                toRender.add(entry.marker)
            }
        }
        // Pending markers are taken and cleared under the same lock that render uses to add them.
        synchronized(lock) {
            toRender.addAll(pendingMarkers)
            pendingMarkers.clear()
        }

        // Install the symbols.
        for (marker in toRender) {
            // Existing groups are reused, and each marker's old annotation is deleted before it is
            // recreated.
            showMarker(marker, style)
        }
    }

    override fun onDestroy() {
        for (group in groupsByLayer.values) {
            group.manager.onDestroy()
        }
        // Groups stay in the map after their managers are destroyed.
        clickListener = null
    }
}
