package maps.overlays

import android.location.Location
import java.io.Serializable

/**
 * A position on the map in degrees, independent of the map provider. Each provider converts it to
 * its own point type (see map.render.SphericalGeometry.toItem). Two positions are equal when both
 * coordinates are equal, so lists of route points can be searched for an exact position.
 */
open class LatLng2(val latitude: Double, val longitude: Double) : Serializable {

    /**
     * Takes only the position of the fix; bearing, speed and accuracy are dropped.
     */
    constructor(location: Location) : this(location.latitude, location.longitude)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LatLng2) return false
        return latitude.compareTo(other.latitude) == 0 && longitude.compareTo(other.longitude) == 0
    }

    override fun hashCode(): Int = 31 * latitude.hashCode() + longitude.hashCode()

    override fun toString(): String = "LatLng2{latitude=$latitude, longitude=$longitude}"
}
