/*
 * Turns a route's view data into geodesic PolylineOptions, for either the main line or its
 * alternate. The alternate takes altId and swaps in the alternate color, width, z-index and the
 * border line group as its tag. Visibility, points and caps are shared by both lines. Any null
 * field leaves that property at the PolylineOptions default.
 */
package app.polyline

import app.common.ResourceUtils
import app.navigation.ui.RouteViewData
import maps.overlays.PolylineOptions

object PolylineMapper {
    fun buildPolyline(
        routeViewData: RouteViewData,
        isAlt: Boolean,
        hasAlt: Boolean
    ): PolylineOptions {

        val polylineOptions = PolylineOptions(
            if (isAlt) {
                routeViewData.altId
            } else {
                routeViewData.id
            }
        ).setGeodesic(true)

        routeViewData.isVisible?.let { polylineOptions.setVisible(it) }

        routeViewData.points?.let { polylineOptions.setPoints(it) }

        var colorId = routeViewData.colorRes
        var width = routeViewData.width
        var zIndex = routeViewData.zIndex
        var lineGroup = routeViewData.lineGroup

        routeViewData.endCap?.let { polylineOptions.endCap = it }
        routeViewData.jointType?.let { polylineOptions.jointType = it }

        // Each alternate value replaces the main one even when it is null, so a null altWidth
        // leaves the default width rather than falling back to the main width.
        if (isAlt) {
            colorId = routeViewData.altColorRes
            width = routeViewData.altWidth
            zIndex = routeViewData.altZIndex
            lineGroup = routeViewData.borderLineGroup
        }
        routeViewData.startCap?.let { polylineOptions.startCap = it }
        zIndex?.let { polylineOptions.zIndex = it }
        // colorRes is a resource id, which is resolved to an actual color here.
        colorId?.let { polylineOptions.color = ResourceUtils.getColor(it) }
        width?.let { polylineOptions.width = it }
        lineGroup?.let { polylineOptions.tag = it }

        return polylineOptions
    }
}
