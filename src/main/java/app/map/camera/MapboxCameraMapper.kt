/*
 * Converts between LatLng2 values and Mapbox Point geometry, then builds bounds, containment
 * checks and camera options from those conversions. A null input gives null, and methods that
 * combine conversions treat any null as failure. toCoordinateBounds builds on toItem,
 * containsPoint uses both, and toCameraOptions fills camera fields from overlay options or a
 * fallback state.
 */
package app.map.camera

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import map.render.SphericalGeometry
import maps.overlays.GroundOverlayOptions
import maps.overlays.LatLng2
import maps.overlays.LatLngBounds2

class MapboxCameraMapper : SphericalGeometry<Point>() {
    override fun toItem(viaLatLng: LatLng2?): Point? {
        return if (viaLatLng != null) {
            // Point takes longitude first, so the order is swapped from LatLng2.
            Point.fromLngLat(viaLatLng.longitude, viaLatLng.latitude)
        } else {
            null
        }
    }

    override fun toLatLng(latLng: Point?): LatLng2? {
        return if (latLng != null) {
            LatLng2(latitude = latLng.latitude(), longitude = latLng.longitude())
        } else {
            null
        }
    }

    override fun containsPoint(latLngBounds: LatLngBounds2?, center: LatLng2?): Boolean {
        val boundingBox = latLngBounds?.let { toCoordinateBounds(it) }
        val point = toItem(center)
        // Null bounds, a null point or unbuildable bounds all give false.
        return if (boundingBox != null && point != null) {
            boundingBox.contains(point, false)
        } else {
            false
        }
    }

    fun toCoordinateBounds(latLngBounds: LatLngBounds2): CoordinateBounds? {
        val southwest = toItem(latLngBounds.southwest)
        val northeast = toItem(latLngBounds.northeast)
        return if (southwest != null && northeast != null) {
            CoordinateBounds(southwest, northeast)
        } else {
            null
        }
    }

    /**
     * Each field comes from cameraPosition, falling back to the matching defaultPosition value
     * when cameraPosition or that value is null.
     */
    fun toCameraOptions(cameraPosition: GroundOverlayOptions?, defaultPosition: CameraState): CameraOptions =
        CameraOptions.Builder()
            .center(cameraPosition?.let { toItem(it.position) } ?: defaultPosition.center)
            .padding(cameraPosition?.let { edgeInsets(it.zIndex) } ?: defaultPosition.padding)
            .zoom(cameraPosition?.width?.toDouble() ?: defaultPosition.zoom)
            .bearing(cameraPosition?.height?.toDouble() ?: defaultPosition.bearing)
            .pitch(cameraPosition?.bearing?.toDouble() ?: defaultPosition.pitch)
            .build()

    /**
     * Uses one value for all four sides.
     */
    fun edgeInsets(padding: Double): EdgeInsets = EdgeInsets(padding, padding, padding, padding)
}
