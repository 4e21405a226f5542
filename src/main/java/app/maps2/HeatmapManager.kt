/*
 * Manages heatmap tile overlays keyed by options id. Each overlay is paired with the tile provider
 * that feeds it, so both can be changed later. paint builds a new provider and overlay. refresh
 * pushes new data into the stored provider and clears its tiles. setTitle removes the overlay and
 * forgets the id.
 */
package app.maps2

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.maps.android.heatmaps.Gradient
import com.google.maps.android.heatmaps.HeatmapTileProvider
import com.google.maps.android.heatmaps.WeightedLatLng as WeightedPoint
import map.render.PolygonRenderer
import maps.overlays.HeatmapOptions
import maps.overlays.WeightedLatLng

class HeatmapManager(map :GoogleMap, utils :MapProjection) : PolygonRenderer<GoogleMap, MapProjection>(map, utils) {
    private val heatmaps :MutableMap<String, GoogleHeatmap> = LinkedHashMap()
    /**
     * The provider is kept for data changes, and the overlay for removal, visibility and cache
     * clearing.
     */
    private data class GoogleHeatmap(val tileProvider :HeatmapTileProvider, val tileOverlay :TileOverlay)

    private fun toWeightedLatLngs(weightedLatLngs :List<WeightedLatLng>) :List<WeightedPoint> {
        // Each point keeps its intensity as its weight, and its position goes through host.toItem.
        return weightedLatLngs.map { WeightedPoint(host.toItem(it), it.intensity) }
    }
    override fun paint(heatmapOptions: HeatmapOptions) {
        if (heatmaps.get(heatmapOptions.id) != null) {
            // Drops any earlier overlay for this id, so repainting does not stack two heatmaps.
            setTitle(heatmapOptions.id)
        }
        val heatmap = HeatmapTileProvider.Builder()
                .weightedData(heatmapOptions.points?.let(this::toWeightedLatLngs))
                .gradient(heatmapOptions.gradient?.let { gradient -> Gradient(gradient.colors, gradient.startPoints) })
                .opacity(heatmapOptions.opacity)
                .radius(heatmapOptions.radius)
                .build()
        val tileOverlay = data.addTileOverlay(TileOverlayOptions()
                .visible(heatmapOptions.isEnabled)
                .tileProvider(heatmap))
        // The pair is registered only when addTileOverlay returns an overlay. On null the id stays
        // unknown, and a later refresh paints again.
        tileOverlay?.let { tile -> heatmaps.put(heatmapOptions.id, GoogleHeatmap(heatmap, tile)) }
    }

    override fun setTitle(id :String) {
        heatmaps.remove(id)?.tileOverlay?.remove()
    }

    override fun refresh(options: HeatmapOptions) {
        if (heatmaps[options.id]?.run {
                tileProvider.setWeightedData(options.points?.let(::toWeightedLatLngs))
                tileProvider.setGradient(options.gradient?.let { gradient -> Gradient(gradient.colors, gradient.startPoints) })
                tileProvider.setRadius(options.radius)
                tileProvider.setOpacity(options.opacity)
                // Clearing the cache makes tiles already drawn from the old data be regenerated
                // with the new settings.
                tileOverlay.clearTileCache()
                tileOverlay.setVisible(options.isEnabled)
            } == null) {
            paint(options)
        }
    }
}
