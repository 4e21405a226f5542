/*
 * Applies UI and camera-limit settings to a Mapbox map view. Gesture and compass toggles go
 * straight to the view's plugins. Padding is set on the camera while the logo and attribution are
 * pinned to the bottom-start corner. The maximum zoom is kept in a field and pushed as camera
 * bounds together with the minimum.
 */
package app.map.camera

import android.view.Gravity
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.toCameraOptions
import map.render.MapOptionsHolder
import kotlin.math.max

class MapboxUiSettings(map: MapboxMap, private val mapView: MapView): MapOptionsHolder<MapboxMap>(map) {

    /**
     * Unset limits fall back in applyBounds to 0.0 for the minimum and 25.5 for the maximum.
     */
    private var minZoom: Double? = null
    private var maxZoom: Double? = null

    override fun setVisible(value: Boolean) {
        // One flag switches scrolling, rotation, pitch and all three zoom gestures together.
        mapView.gestures.updateSettings {
            scrollEnabled = value
            rotateEnabled = value
            pitchEnabled = value
            doubleTapToZoomInEnabled = value
            doubleTouchToZoomOutEnabled = value
            quickZoomEnabled = value
        }
    }

    override fun setEnabled2(value: Boolean) { }

    override fun setClickable(value: Boolean) {
        mapView.compass.enabled = value
    }

    override fun setZoomable(value: Boolean) { }

    override fun setScrollable(value: Boolean) { }

    override fun setRotatable(value: Boolean) { }

    override fun setTilt(maxZoom: Double) {
        // The value is stored as the maximum zoom and the camera bounds are rebuilt at once.
        this.maxZoom = maxZoom
        applyBounds()
    }

    override fun setPadding(start: Int, top: Int, end: Int, bottom: Int, logoMarginBottom: Int) {
        // EdgeInsets take top, left, bottom, right, so start maps to left and end to right; the
        // bottom inset is at least the logo margin, e.g. bottom 20 with margin 48 gives 48.
        mapboxCameraState.setCamera(mapboxCameraState.cameraState.toCameraOptions().toBuilder()
            .padding(EdgeInsets(top.toDouble(), start.toDouble(), max(bottom, logoMarginBottom).toDouble(), end.toDouble()))
            .build())
        mapView.logo.marginBottom = logoMarginBottom.toFloat()
        mapView.logo.position = Gravity.START or Gravity.BOTTOM
        mapView.attribution.position = Gravity.START or Gravity.BOTTOM
        mapView.attribution.marginBottom = logoMarginBottom.toFloat()
    }

    private fun applyBounds() {
        val maxZoomVal = maxZoom ?: 25.5
        val minZoomVal = minZoom ?: 0.0
        // The shared builder keeps its coordinate bounds, and each call replaces only the zoom
        // range on it.
        val boundsOptions = defaultBoundsBuilder.maxZoom(maxZoomVal).minZoom(minZoomVal).build()
        mapboxCameraState.setBounds(boundsOptions)
    }

    companion object {
        private val defaultBoundsBuilder: CameraBoundsOptions.Builder = CameraBoundsOptions.Builder()
            .bounds(CoordinateBounds(Point.fromLngLat(0.0, 0.0), Point.fromLngLat(0.0, 0.0), true))
    }
}
