/*
 * Carries the drawing attributes of one route polyline. The id, z-index, color and width each have
 * a main and an alt variant, and the points, caps, joint type and visibility are shared. Equality
 * and hashing are by value over all fifteen fields.
 */
package app.navigation.ui

import maps.overlays.Cap
import maps.overlays.JointType
import maps.overlays.LatLng2
import via.driver.model.BaseModel

class RouteViewData(
    val id: String,
    val altId: String?,
    val lineGroup: String?,
    val borderLineGroup: String?,
    val zIndex: Float?,
    val altZIndex: Float?,
    val colorRes: Int?,
    val altColorRes: Int?,
    val points: List<LatLng2>?,

    val startCap: Cap?,
    val endCap: Cap?,
    val jointType: JointType?,
    val isVisible: Boolean?,
    val width: Float?,
    val altWidth: Float?
) : BaseModel() {

    /**
     * Builds an entry with only the two ids set. The other thirteen fields are null, so two such
     * entries are equal whenever their ids match.
     */
    constructor(id: String, altId: String?) : this(
        id, altId, null, null, null, null, null, null, null, null, null, null, null, null, null
    )

    /**
     * Compares field by field. The points use List equality, which is element-wise and
     * order-sensitive, so the same coordinates in another order make a different route.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RouteViewData) return false

        if (id != other.id) return false
        if (altId != other.altId) return false
        if (lineGroup != other.lineGroup) return false
        if (borderLineGroup != other.borderLineGroup) return false
        if (zIndex != other.zIndex) return false
        if (altZIndex != other.altZIndex) return false
        if (colorRes != other.colorRes) return false
        if (altColorRes != other.altColorRes) return false
        if (points != other.points) return false
        if (startCap != other.startCap) return false
        if (endCap != other.endCap) return false
        if (jointType != other.jointType) return false
        if (isVisible != other.isVisible) return false
        if (width != other.width) return false
        if (altWidth != other.altWidth) return false

        return true
    }

    /**
     * Returns false when points is null; otherwise membership is decided by LatLng2 equality.
     */
    fun containsPoint(latLng: LatLng2) = points?.contains(latLng) ?: false

    /**
     * Null fields contribute 0, which matches equals treating two nulls as equal; the points list
     * is hashed in full.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (altId?.hashCode() ?: 0)
        result = 31 * result + (lineGroup?.hashCode() ?: 0)
        result = 31 * result + (borderLineGroup?.hashCode() ?: 0)
        result = 31 * result + (zIndex?.hashCode() ?: 0)
        result = 31 * result + (altZIndex?.hashCode() ?: 0)
        result = 31 * result + (colorRes?.hashCode() ?: 0)
        result = 31 * result + (altColorRes?.hashCode() ?: 0)
        result = 31 * result + (points?.hashCode() ?: 0)
        result = 31 * result + (startCap?.hashCode() ?: 0)
        result = 31 * result + (endCap?.hashCode() ?: 0)
        result = 31 * result + (jointType?.hashCode() ?: 0)
        result = 31 * result + (isVisible?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (altWidth?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the entire points list, so the output grows with the route length.
     */
    override fun toString(): String {
        return "RouteViewData(" +
            "id=$id, " +
            "altId=$altId, " +
            "lineGroup=$lineGroup, " +
            "borderLineGroup=$borderLineGroup, " +
            "zIndex=$zIndex, " +
            "altZIndex=$altZIndex, " +
            "colorRes=$colorRes, " +
            "altColorRes=$altColorRes, " +
            "points=$points, " +
            "startCap=$startCap, " +
            "endCap=$endCap, " +
            "jointType=$jointType, " +
            "isVisible=$isVisible, " +
            "width=$width, " +
            "altWidth=$altWidth" +
            ")"
    }
}
