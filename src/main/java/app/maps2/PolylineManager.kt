/*
 * Manages Google Maps polylines keyed by options id and translates the shared options model, caps
 * and joint types included, into SDK types. draw replaces any polyline for the id. erase updates a
 * stored polyline in place and falls back to draw when the id is unknown. setVectorTag removes the
 * polyline and forgets it.
 */
package app.maps2

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Cap as MapCap
import com.google.android.gms.maps.model.CustomCap as MapCustomCap
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions as MapPolylineOptions
import com.google.android.gms.maps.model.RoundCap as MapRoundCap
import map.render.VectorRenderer
import maps.overlays.Cap
import maps.overlays.CustomCap
import maps.overlays.JointType
import maps.overlays.PolylineOptions

class PolylineManager(map :GoogleMap, utils :MapProjection) : VectorRenderer<GoogleMap, MapProjection>(map, utils) {
    private val polylines :MutableMap<String, Polyline> = LinkedHashMap()

    private fun toBitmapDescriptor(bitmap :Bitmap) :BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private fun toCap(cap :Cap) :MapCap {
        // There is one branch per CapType. A CUSTOM cap must be a CustomCap instance, since its
        // bitmap is read after a cast that throws otherwise.
        return when (cap.type) {
            Cap.CapType.ROUND -> MapRoundCap()
            Cap.CapType.CUSTOM -> MapCustomCap(toBitmapDescriptor((cap as CustomCap).bitmap))
        }
    }

    private fun toJointType(jointType: JointType) :Int {
        // This exhaustive when shows that JointType has a single ROUND constant.
        return when (jointType) {
            // the maps SDK's value for a round joint
            JointType.ROUND -> 2
        }
    }

    override fun draw(options: PolylineOptions) {
        // Removes the old polyline from the map, and put below overwrites its registry entry.
        polylines[options.id]?.remove()
        // Null points give an empty polyline rather than none, so the id is still registered.
        val polyline = MapPolylineOptions()
            .addAll(options.points?.let(vectorConfig::convertAll) ?: emptyList())
            .visible(options.isVisible)
            .geodesic(options.isGeodesic)
            .zIndex(options.zIndex)
            .width(options.width)
            .also {
                // Colour, caps and joint type are set only when present; otherwise the SDK
                // defaults remain.
                options.color?.let(it::color)
                options.startCap?.let { startCap -> it.startCap(toCap(startCap)) }
                options.endCap?.let { endCap -> it.endCap(toCap(endCap)) }
                options.jointType?.let { jointType -> it.jointType(toJointType(jointType)) }
            }
        polylines.put(options.id, vectorSource.addPolyline(polyline))
    }

    override fun setVectorTag(id :String) {
        polylines.remove(id)?.remove()
    }

    override fun erase(options: PolylineOptions) {
        if (polylines[options.id]?.run {
                setVisible(options.isVisible)
                setGeodesic(options.isGeodesic)
                setZIndex(options.zIndex)
                setWidth(options.width)
                options.points?.let(vectorConfig::convertAll)?.let { latLngs -> setPoints(latLngs) }
                options.color?.let(this::setColor)
                options.startCap?.let { cap -> setStartCap(toCap(cap)) }
                options.endCap?.let { cap -> setEndCap(toCap(cap)) }
                options.jointType?.let { jointType -> setJointType(toJointType(jointType)) }
                // Returning the polyline keeps the result non-null for a stored id, so draw runs
                // only for an unknown one. Null optional fields keep their current values.
                this
            } == null) {
            draw(options)
        }
    }

    override fun onDestroy() {
    }
}
