/*
 * Builds the map overlays for the driver's next turn: an arrow drawn along the route around the
 * turn, a heading icon at the arrow's tip, and a street-name tooltip placed ahead of the turn.
 * Each overlay is published as a LiveData map keyed by RouteStatus, where ADD holds what to show,
 * REMOVE holds what to take off and UPDATE holds a change to the shown tooltip. setRoutePoints
 * stores the route, onNextRoutePoint picks the turn and triggers arrow, icon and tooltip building,
 * and the zoom, camera, break, theme and view-mode callbacks rebuild or restyle from the last
 * published state. That state is read back through LiveData.value while writes use postValue, so a
 * read made before a posted value is applied still sees the previous map.
 */
package via.driver.v2.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import maps.ClickManager
import app.maps.NavigationGeoUtils

import app.navigation.ui.ArrowViewDataV2
import app.navigation.ui.RoutePointsUiData
import app.navigation.ui.RouteUiConfig
import app.navigation.ui.RouteViewData
import app.navigation.ui.ViaLayerType

import app.map.overlay.ThemeViewModel

import app.polyline.PolylineMapper

import app.settings.UserSettings

import app.common.ResourceUtils
import app.common.StringHelper

import app.res.DrawableIds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import mapstatus.RouteStatus

import map.render.ScreenProjector
import map.render.SphericalGeometry

import maps.overlays.JointType
import maps.overlays.LatLng2
import maps.overlays.LatLngBearing
import maps.overlays.MarkerOptions
import maps.overlays.VisibleRegion

import timber.log.Timber

import via.driver.general.ViaDriverApp
import via.driver.model.settings.ViewMode
import via.driver.network.response.config.features.mapsProvider.SelectedProvider
import via.driver.v2.model.navigation.InstructionType
import via.driver.v2.network.navigation.RoutePointUiData
import via.driver.v2.network.navigation.getFirstStopPoint
import via.driver.v2.stops.StopTask

import java.util.UUID
import java.util.concurrent.TimeUnit

class ArrowsAndToolTipViewModel(
    selectedProvider: SelectedProvider,
    private val utils: SphericalGeometry<Any>,
    private val configuration: ArrowsAndToolTipConfiguration = ArrowsAndToolTipConfiguration(),
) : ViewModel() {
    /**
     * Current route id; null means no route is loaded, and the clear* methods do nothing while it
     * is set.
     */
    private var routeId: String? = null

    /**
     * Arrows and tooltip show only while zoomLevel >= defaultZoomLevel; both start at 0, so they
     * show until the first zoom change arrives.
     */
    private var zoomLevel = 0f

    private var defaultZoomLevel = 0f

    /**
     * Id of the route point whose arrow and tooltip are currently shown; null hides them.
     */
    private var nextTurnPointId: String? = null

    private var isOnBreak = false

    /**
     * Last corner used for the tooltip; reused when TooltipPositioner returns none, and
     * onCameraMoved posts only when the corner differs from it.
     */
    private var lastTooltipType: TooltipCorner? = null

    private var lastCameraUpdateMs: Long = 0

    private var lastMapStyle: VisibleRegion? = null

    private var isPanned = false

    /**
     * Instruction type passed to the corner calculation; set only in 3D mode and reset by
     * clearTooltip.
     */
    private var turnType: InstructionType? = null

    /**
     * Route points in driving order; arrow building walks this list by index in both directions.
     */
    private var routePoints: List<RoutePointUiData> = emptyList()

    private val providerSettings = RouteUiConfig(selectedProvider)

    /**
     * ADD holds the arrows to show and REMOVE holds the arrows to take off; getArrowsToDraw reads
     * both back to rebuild.
     */
    private val arrowsState = MutableLiveData<MutableMap<RouteStatus, List<ArrowViewDataV2>>>()

    /**
     * Chooses between the 3D and 2D turn icon drawable; setViewMode updates it.
     */
    private var is3DView = UserSettings.getInstance().is3DViewMode()

    /**
     * ADD holds the icon to show and REMOVE holds the previous icon for the map to remove.
     */
    private val iconMarkers = MutableLiveData<Map<RouteStatus, MarkerOptions>>()

    /**
     * Only ever posted an empty string here, from clearRouteId during refreshAll.
     */
    private val routeIdLive = MutableLiveData<String>()

    private val tooltipsState = MutableLiveData<Map<RouteStatus, ToolTipData>>()

    private var themeMode: ThemeViewModel.ThemeMode = ThemeViewModel.ThemeMode.NIGHT

    /**
     * One second, the minimum gap between handled camera moves.
     */
    private val throttleIntervalMs = TimeUnit.SECONDS.toMillis(1)

    private fun hasRoute(): Boolean = routeId != null

    private fun getToolTipArrow(): Int {
        return if (is3DView) DrawableIds.turn else DrawableIds.turn_2d
    }

    /**
     * Places the icon at lastPoint, heading along the final segment from prevPoint.
     */
    private fun computeBearingPoint(
        prevPoint: LatLng2,
        lastPoint: LatLng2,
    ): LatLngBearing =
        LatLngBearing(
            lastPoint,
            NavigationGeoUtils.bearingBetween(prevPoint, lastPoint),
        )

    /**
     * Length in meters of the arrow on each side of the turn point, used as the radius in
     * ArrowsCalculatorData.
     */
    private fun getMarkerSize(): Int = configuration.arrowEdgeLengthMeters

    private fun isArrowsVisible(): Boolean = configuration.isShowArrows

    private fun isTooltipsVisible(): Boolean = configuration.isShowToolTips

    private fun getTooltipBackground(tooltipType: TooltipCorner): Int =
        when (themeMode) {
            ThemeViewModel.ThemeMode.DAY -> tooltipType.bgDayRes
            ThemeViewModel.ThemeMode.NIGHT -> tooltipType.bgNightRes
        }

    /**
     * Walks the route forward from the point after the next turn point and returns the spot the
     * configured distance along it, starting from position. Example: a distance of 30 m with
     * segments of 20 m and 25 m gives 20 m, then 45 m, which reaches 30, so the result is 10 m
     * into the second segment. If the turn point is not in the list or the route ends first,
     * position is returned unchanged.
     */
    private fun adjustForTooltipDistance(position: LatLng2): LatLng2 {
        val index = routePoints.indexOfFirst { it.id == nextTurnPointId }

        if (index < 0) return position
        val beforeTurn =
            ViaDriverApp.getConfigStore()
                .getConfig()
                .features.map.mapShowNextTurnTooltipsDistance
        var accumulatedDistance = 0.0
        var previousPoint = position

        // The first segment starts at position rather than at the turn point, so a caller passing
        // the icon position measures from there.
        for (i in index + 1 until routePoints.size) {
            val nextPoint = routePoints.getOrNull(i)?.location ?: continue

            val segmentDistance = utils.distanceMeters(previousPoint, nextPoint)
            accumulatedDistance += segmentDistance

            if (accumulatedDistance >= beforeTurn) {
                return utils.pointAlongPath(previousPoint, nextPoint, beforeTurn.toDouble() - (accumulatedDistance - segmentDistance))
            }

            previousPoint = nextPoint
        }

        return position
    }

    /**
     * Only real turns get an arrow: plain or stop instructions, live stop points and points
     * without an instruction are excluded.
     */
    private fun isTurnArrowPoint(routePoint: RoutePointUiData): Boolean =
        routePoint.isTurnPoint &&
            !routePoint.isLiveStopPoint &&
            routePoint.instruction != null &&
            routePoint.instruction?.type !in setOf(InstructionType.DEFAULT, InstructionType.STOP)

    private fun isNextTurnPoint(routePointId: String): Boolean =
        nextTurnPointId == routePointId &&
            zoomLevel >= defaultZoomLevel &&
            !isOnBreak

    /**
     * Same conditions as isNextTurnPoint, plus a non-empty street name and enough distance from
     * the first stop.
     */
    private fun shouldShowTooltip(
        turnPointId: String?,
        streetName: String?,
        turnPointPosition: LatLng2?,
    ): Boolean =
        nextTurnPointId != null &&
            nextTurnPointId == turnPointId &&
            zoomLevel >= defaultZoomLevel &&
            !isOnBreak &&
            !streetName.isNullOrEmpty() &&
            isFarFromFirstStop(turnPointPosition)

    /**
     * With no stop on the route the check passes; otherwise the turn must be at least 50 m from
     * the first stop.
     */
    private fun isFarFromFirstStop(turnPointPosition: LatLng2?): Boolean {
        val firstStopPosition = routePoints.getFirstStopPoint() ?: return true
        return utils.distanceMeters(turnPointPosition, firstStopPosition.location) >=
            SETTINGS_MIN_DISTANCE_FROM_TOOLTIP_TO_FIRST_STOP
    }

    /**
     * Publishes every given arrow, marking only the next turn's arrow ADD and visible and all
     * others REMOVE, then places the icon at the last added arrow. Nothing is posted without a
     * route and a next turn point, or when arrows are turned off in the configuration.
     */
    private fun buildTurnArrows(turnArrow: List<TurnArrow>) {
        if (!isArrowsVisible()) return
        if (hasRoute() && nextTurnPointId != null) {
            val arrowsToAdd = mutableListOf<ArrowViewDataV2>()
            val arrowsToRemove = mutableListOf<ArrowViewDataV2>()

            turnArrow.forEach { turnArrow ->

                val polylineId = turnArrow.polylineId
                val altPolylineId = turnArrow.polylineAltId
                val id = turnArrow.routeId
                val isNextTurnPoint = isNextTurnPoint(id)
                // Arrows loaded from route points have no polyline ids, so new random ones are
                // made; arrows rebuilt through getArrowsToDraw keep their ids, letting the map
                // layer match them.
                val polylineData =
                    RouteViewData(
                        id = polylineId ?: UUID.randomUUID().toString(),
                        altId = altPolylineId ?: UUID.randomUUID().toString(),
                        lineGroup = ViaLayerType.TURNS_ARROWS.layerId,
                        borderLineGroup = ViaLayerType.TURNS_ARROWS_ALT.layerId,
                        zIndex = ViaLayerType.TURNS_ARROWS.floatValue,
                        altZIndex = ViaLayerType.TURNS_ARROWS_ALT.floatValue,
                        colorRes = providerSettings.arrowColor,
                        altColorRes = providerSettings.arrowBorderColor,
                        points = turnArrow.latLngs,
                        startCap = null,
                        endCap = null,
                        jointType = JointType.ROUND,
                        isVisible = isNextTurnPoint,
                        width = getArrowOffset(false),
                        altWidth = getArrowOffset(true),
                    )
                val polylineOptions =
                    PolylineMapper.buildPolyline(
                        routeViewData = polylineData,
                        isAlt = false,
                        hasAlt = true,
                    )
                val polylineOptionsAlt =
                    PolylineMapper.buildPolyline(
                        routeViewData = polylineData,
                        isAlt = true,
                        hasAlt = true,
                    )
                val arrow =
                    ArrowViewDataV2(
                        polylineLine = polylineOptions,
                        altPolylineLine = polylineOptionsAlt,
                        id = id,
                        status =
                            when (isNextTurnPoint) {
                                true -> RouteStatus.ADD
                                false -> RouteStatus.REMOVE
                            },
                    )
                when (arrow.status) {
                    RouteStatus.ADD -> arrowsToAdd.add(arrow)
                    RouteStatus.REMOVE -> arrowsToRemove.add(arrow)
                    else -> Unit
                }
            }

            // Replaces the whole arrows map, so any earlier ADD or REMOVE lists are dropped.
            arrowsState.postValue(
                mutableMapOf(
                    RouteStatus.ADD to arrowsToAdd,
                    RouteStatus.REMOVE to arrowsToRemove,
                ),
            )
            addTurnIcon(arrowsToAdd)
        }
    }

    /**
     * Moves existing arrows to REMOVE and clears the icon and tooltip before building the new set.
     */
    private fun refreshArrows(turnArrow: List<TurnArrow>) {
        refreshAll()
        buildTurnArrows(turnArrow)
    }

    /**
     * Shows or clears the tooltip for the given turn point, placed ahead of the turn by
     * adjustForTooltipDistance and scaled for the current projection.
     */
    private fun updateTooltip(
        nextTurnPoint: RoutePointUiData?,
        projection: ScreenProjector,
    ) {
        if (!isTooltipsVisible()) return
        val streetName = StringHelper.capitalize(nextTurnPoint?.instruction?.target?.name)
        if (!shouldShowTooltip(nextTurnPoint?.id, streetName, nextTurnPoint?.location)) {
            clearTooltip()
            return
        }

        // A missing location, or no corner with no earlier corner to fall back on, yields null and
        // clears the tooltip.
        nextTurnPoint
            ?.location
            ?.let(::adjustForTooltipDistance)
            ?.let { position ->
                val scale = ClickManager.scaleFor(position, projection)
                val type =
                    TooltipPositioner.calculateCorner(
                        position,
                        projection,
                        isPanned,
                        turnType,
                    )
                        ?: lastTooltipType?.also {}
                        ?: return@let null
                lastTooltipType = type

                // streetName is non-null here because shouldShowTooltip rejected null or empty
                // names.
                addTooltip(
                    position = position,
                    tooltipType = type,
                    text = streetName!!,
                    scale = scale,
                )
            } ?: clearTooltip()
    }

    /**
     * These clear methods act only when no route is loaded.
     */
    private fun clearArrows() {
        if (hasRoute()) return

        arrowsState.postValue(mutableMapOf())
    }

    private fun clearIcons() {
        if (hasRoute()) return

        iconMarkers.postValue(mutableMapOf())
    }

    private fun clearTooltips() {
        if (hasRoute()) return

        tooltipsState.postValue(mutableMapOf())
    }

    /**
     * Builds an arrow for every turn point on the route, not only the next one, so buildTurnArrows
     * can publish the rest as REMOVE.
     */
    private fun loadTurnArrows() {
        viewModelScope.launch(Dispatchers.Main) {
            val turnArrow = mutableListOf<TurnArrow>()
            routePoints.forEachIndexed { index, point ->
                if (point.isTurnPoint) {
                    createTurnArrow(point, index)
                } else {
                    null
                }?.let { turnArrow.add(it) }
            }
            refreshArrows(turnArrow)
        }
    }

    /**
     * Puts the turn icon at the end of the last added arrow, rotated to its final segment. A
     * bearing of -45 becomes 315, so rotation stays within 0 to 360. With no added arrow or no
     * points, any current icon is moved to REMOVE; with fewer than two points nothing is posted.
     */
    private fun addTurnIcon(addedArrows: List<ArrowViewDataV2>) {
        addedArrows
            .lastOrNull()
            ?.let { polyline ->
                val points = polyline.polylineLine.points ?: return@let null
                val prevPoint = points.getOrNull(points.size - 2)
                val nearLastPoint = points.lastOrNull()
                if (prevPoint != null && nearLastPoint != null) {
                    val bearingPoint = computeBearingPoint(prevPoint, nearLastPoint)
                    val rotation =
                        if (bearingPoint.bearing < 0.0f) bearingPoint.bearing + 360 else bearingPoint.bearing
                    MarkerOptions(UUID.randomUUID().toString())
                        .setIcon(ResourceUtils.loadBitmap(getToolTipArrow()))
                        .setFlat(true)
                        .setVisible(true)
                        .setCoordinateSystem(MarkerOptions.CoordinateSystem.MAP)
                        .setSnippet(ViaLayerType.TURNS_ARROWS_ICON.layerId)
                        .setAnchor(MarkerOptions.Anchor.CENTER)
                        .setZIndex(ViaLayerType.TURNS_ARROWS_ICON.floatValue)
                        .setPosition(bearingPoint)
                        .setRotation(rotation)
                        .also {
                            // The previous icon goes under REMOVE in the same post as the new ADD
                            // icon.
                            val mapIcon = getIconMarkersCopy()
                            mapIcon[RouteStatus.ADD] = it
                            iconMarkers.postValue(mapIcon)
                            // Repositions the current tooltip ahead of the turn, measured from the
                            // icon's spot.
                            moveTooltip(bearingPoint)
                        }
                }
                Unit
            } ?: resetIconMarkers()
    }

    /**
     * Keeps a point that is still inside the radius, and stops at a turn point so the arrow does
     * not run into the next turn.
     */
    private fun updatePointSum(
        data: ArrowsCalculatorData,
        isTurnPoint: Boolean,
        nextLatLng: LatLng2,
        sumWithNextPoint: Double,
    ): ArrowsCalculatorData =
        data.apply {
            setSum(sumWithNextPoint)
            addPoint(nextLatLng)
            currentPoint = nextLatLng
            if (isTurnPoint) setShouldBreak(true)
        }

    /**
     * Each tooltip gets a new marker id, and the tooltip currently shown is sent as REMOVE in the
     * same post.
     */
    private fun addTooltip(
        position: LatLng2,
        tooltipType: TooltipCorner,
        text: String,
        scale: Float,
    ) {
        val id = UUID.randomUUID().toString()
        val markerOptions =
            MarkerOptions(id)
                .setPosition(position)
                .setSnippet(ViaLayerType.TOOLTIPS.layerId)
                .setAnchor(tooltipType.anchor)
                .setZIndex(ViaLayerType.TOOLTIPS.floatValue)

        val toolTipData = mutableMapOf<RouteStatus, ToolTipData>()

        toolTipData[RouteStatus.ADD] =
            ToolTipData(
                markerOptions = markerOptions,
                streetName = text,
                scale = scale,
                iconRes = getTooltipBackground(tooltipType),
            )
        getCurrentTooltip()?.let { toolTipData[RouteStatus.REMOVE] = it }

        tooltipsState.postValue(toolTipData)
    }

    /**
     * Turns the published arrows, ADD first and then REMOVE, back into TurnArrow inputs with their
     * polyline ids, so they can be rebuilt with new visibility.
     */
    private fun getArrowsToDraw(): List<TurnArrow> {
        val added = arrowsState.value?.get(RouteStatus.ADD) ?: emptyList()
        val removed = arrowsState.value?.get(RouteStatus.REMOVE) ?: emptyList()
        return added.map {
            TurnArrow(
                routeId = it.id,
                latLngs = it.polylineLine.points,
                polylineId = it.polylineLine.id,
                polylineAltId = it.altPolylineLine.id,
            )
        } +
            removed.map {
                TurnArrow(
                    routeId = it.id,
                    latLngs = it.polylineLine.points,
                    polylineId = it.polylineLine.id,
                    polylineAltId = it.altPolylineLine.id,
                )
            }
    }

    /**
     * Swaps the tooltip background for the current theme; nothing is posted until a corner has
     * been chosen once.
     */
    private fun updateTooltipTheme() {
        if (!isTooltipsVisible()) return
        getCurrentTooltip()
            ?.let { toolTip ->
                lastTooltipType?.let { toolTip.copy(iconRes = getTooltipBackground(it)) }
            }?.also {
                tooltipsState.postValue(mutableMapOf(RouteStatus.UPDATE to it))
            }
    }

    /**
     * Adds the distance from the current point to routePoints[index] to the running sum. Below the
     * radius the point is kept; otherwise the arrow is cut inside that segment. Example: radius
     * 30, sum 20 and a 15 m segment give 35, so interpolatePoint ends the arrow.
     */
    private fun accumulateDistance(
        data: ArrowsCalculatorData,
        index: Int,
    ): ArrowsCalculatorData {
        val nextRoutePoint = routePoints[index]
        val latLng = nextRoutePoint.location
        val sumWithNextPoint =
            if (data.isForwardDirection) {
                utils.distanceMeters(data.currentPoint, latLng)
            } else {
                utils.distanceMeters(latLng, data.currentPoint)
            } + data.sum
        return if (sumWithNextPoint < data.radius) {
            updatePointSum(
                data = data,
                isTurnPoint = nextRoutePoint.isTurnPoint,
                nextLatLng = latLng,
                sumWithNextPoint = sumWithNextPoint,
            )
        } else {
            interpolatePoint(
                data = data,
                nextLatLng = latLng,
                sumWithNextPoint = sumWithNextPoint,
            )
        }
    }

    /**
     * Sent as UPDATE, so the map moves the existing tooltip marker instead of replacing it.
     */
    private fun moveTooltip(position: LatLng2) {
        val tooltipPosition = adjustForTooltipDistance(position)
        val data = getCurrentTooltip() ?: return

        mutableMapOf(
            RouteStatus.UPDATE to
                data.copy(
                    markerOptions = data.markerOptions.setPosition(tooltipPosition),
                ),
        ).also(tooltipsState::postValue)
    }

    /**
     * Resets every overlay: arrows move to REMOVE, the icon and tooltip are removed, and the route
     * id is cleared.
     */
    private fun refreshAll() {
        mergeArrowLists()
        resetIconMarkers()
        clearTooltip()
        clearRouteId()
    }

    /**
     * Edits the current map in place and reposts it. Example: ADD [a] and REMOVE [b] become ADD []
     * and REMOVE [b, a].
     */
    private fun mergeArrowLists() {
        val arrows: MutableMap<RouteStatus, List<ArrowViewDataV2>>? = arrowsState.value
        arrows?.also {
            val add = it[RouteStatus.ADD] ?: emptyList()
            val remove = (it[RouteStatus.REMOVE] ?: emptyList()) + add
            it[RouteStatus.ADD] = emptyList()
            it[RouteStatus.REMOVE] = remove
            arrowsState.postValue(it)
        }
    }

    /**
     * The current ADD icon becomes REMOVE and no new icon is added.
     */
    private fun resetIconMarkers() {
        iconMarkers.postValue(getIconMarkersCopy())
    }

    private fun clearRouteId() {
        routeIdLive.postValue("")
    }

    /**
     * After this post, getCurrentTooltip returns null because only a REMOVE entry remains.
     */
    private fun clearTooltip() {
        getCurrentTooltip()?.let {
            mutableMapOf(RouteStatus.REMOVE to it).also(tooltipsState::postValue)
        }
        turnType = null
    }

    /**
     * Ends the arrow exactly at the radius. Example: radius 30, sum 20 and a 15 m segment give 35.
     * Going forward, the cut is 10 m from the current point toward the next; going backward, it is
     * 5 m from the next point toward the current. Both land 30 m from the turn.
     */
    private fun interpolatePoint(
        data: ArrowsCalculatorData,
        nextLatLng: LatLng2,
        sumWithNextPoint: Double,
    ): ArrowsCalculatorData =
        data.apply {
            val distance =
                if (isForwardDirection) {
                    radius - sum
                } else {
                    sumWithNextPoint - radius
                }
            val (startPoint, endPoint) =
                if (isForwardDirection) {
                    currentPoint to nextLatLng
                } else {
                    nextLatLng to currentPoint
                }
            val newPoint =
                utils.pointAlongPath(
                    startPoint,
                    endPoint,
                    distance,
                )
            addPoint(newPoint)
            setShouldBreak(true)
        }

    /**
     * The arrow runs from up to getMarkerSize meters before the turn, through the turn point, to
     * up to that distance after it.
     */
    private fun createTurnArrow(
        turnPoint: RoutePointUiData,
        turnPointIndex: Int,
    ): TurnArrow {
        val turnPointLatLng = turnPoint.location

        val points =
            collectPointsBefore(turnPointLatLng, turnPointIndex - 1) +
                turnPointLatLng +
                collectPointsAfter(turnPointLatLng, turnPointIndex + 1)

        return TurnArrow(
            routeId = turnPoint.id,
            latLngs = points,
        )
    }

    private fun collectPointsAfter(
        turnPoint: LatLng2,
        nextPointIndex: Int,
    ): List<LatLng2> {
        var data = ArrowsCalculatorData(turnPoint, 0.0, getMarkerSize(), true)
        for (index in nextPointIndex until routePoints.size) {
            data = accumulateDistance(data, index)
            if (data.isShouldBreak) break
        }
        return data.points
    }

    /**
     * Line width in pixels: wide dimensions above zoom 14 and narrow ones otherwise, with the
     * border gap added only for the alt line.
     */
    private fun getArrowOffset(isAlternative: Boolean): Float {
        val isZoomedIn = zoomLevel > 14f
        val baseRouteLine =
            ResourceUtils
                .getDimensionSize(
                    if (isZoomedIn) providerSettings.routeLineWideWidth else providerSettings.routeLineNarrowWidth,
                ).toFloat()
        val borderGap =
            if (isAlternative) {
                ResourceUtils
                    .getDimensionSize(
                        if (isZoomedIn) providerSettings.arrowRouteLineWideBorderGap else providerSettings.arrowRouteLineNarrowBorderGap,
                    ).toFloat()
            } else {
                0f
            }
        return baseRouteLine + borderGap
    }

    private fun collectPointsBefore(
        turnPoint: LatLng2,
        prevPointIndex: Int,
    ): List<LatLng2> {
        var data = ArrowsCalculatorData(turnPoint, 0.0, getMarkerSize(), false)
        for (index in prevPointIndex downTo 0) {
            data = accumulateDistance(data, index)
            if (data.isShouldBreak) break
        }
        // Points are gathered walking backward, so they are reversed to restore driving order.
        return data.points.reversed()
    }

    /**
     * Returns a map with the current icon under REMOVE, or an empty map when there is none.
     */
    private fun getIconMarkersCopy(): MutableMap<RouteStatus, MarkerOptions> {
        return getCurrentIcon()
            ?.let {
                val copy =
                    mutableMapOf(
                        RouteStatus.REMOVE to it,
                    )
                copy
            }
            ?: mutableMapOf()
    }

    private fun getCurrentIcon() = iconMarkers.value?.get(RouteStatus.ADD)

    /**
     * The shown tooltip is whichever of the ADD or UPDATE entries was posted last.
     */
    private fun getCurrentTooltip() =
        tooltipsState.value?.get(RouteStatus.ADD)
            ?: tooltipsState.value?.get(RouteStatus.UPDATE)

    companion object {
        // Meters between a tooltip's turn point and the route's first stop.
        private const val SETTINGS_MIN_DISTANCE_FROM_TOOLTIP_TO_FIRST_STOP = 50.0
    }

    fun getTooltipsLiveData(): LiveData<Map<RouteStatus, ToolTipData>> = tooltipsState

    /**
     * Has an effect only while no route is loaded.
     */
    fun resetArrowsState() {
        clearArrows()
    }

    fun refresh() {
        refreshAll()
    }

    /**
     * Re-evaluates the tooltip's corner at most once per second. A new UPDATE is posted only when
     * the corner changes, so scale is refreshed only then too.
     */
    fun onCameraMoved(
        projection: ScreenProjector,
        cameraPosition: LatLng2,
    ) {
        if (!isTooltipsVisible()) return
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastCameraUpdateMs <= throttleIntervalMs) return

        if (projection.projection != lastMapStyle) {
            lastMapStyle = projection.projection
        }
        lastCameraUpdateMs = currentTime
        getCurrentTooltip()?.let { toolTip ->
            val tooltipPosition = toolTip.markerOptions.position
            val scale = ClickManager.scaleFor(tooltipPosition, projection)
            val maybeType =
                TooltipPositioner.calculateCorner(
                    tooltipPosition,
                    projection,
                    isPanned,
                    turnType,
                )
                    ?: lastTooltipType?.also {}
            val type = maybeType ?: return@let
            if (lastTooltipType == type) return@let
            lastTooltipType = type

            val newOptions = toolTip.markerOptions.setAnchor(type.anchor)
            val newToolTipData =
                toolTip.copy(
                    markerOptions = newOptions,
                    scale = scale,
                    iconRes = getTooltipBackground(type),
                )

            tooltipsState.postValue(mutableMapOf(RouteStatus.UPDATE to newToolTipData))
        }
    }

    fun onIconsReset() {
        clearIcons()
    }

    /**
     * Skips when the route id is unchanged, including when both ids are null. Otherwise it stores
     * the new points and resets all overlays.
     */
    fun setRoutePoints(routePointsUiData: RoutePointsUiData?) {
        if (!isArrowsVisible() && !isTooltipsVisible()) return

        if (routeId == routePointsUiData?.routeId) {
            Timber.i("Route update has same route id, skipping arrow drawing")
            return
        }

        routeId = routePointsUiData?.routeId ?: null
        routePoints = routePointsUiData?.allRoutePoints.orEmpty()
        refreshAll()
    }

    /**
     * Hiding the route clears everything. Reaching a new arrow-worthy turn shows its arrow and
     * tooltip. Passing a turn point that gets no arrow clears the current one. A null point clears
     * everything.
     */
    fun onNextRoutePoint(
        nextRoutePoint: RoutePointUiData?,
        projection: ScreenProjector,
        shouldHideRoute: Boolean,
    ) {
        nextRoutePoint?.let {
            val isNextTurn = isTurnArrowPoint(it)

            when {
                shouldHideRoute -> {
                    nextTurnPointId = null
                    refreshAll()
                }

                nextTurnPointId != it.id && isNextTurn -> {
                    nextTurnPointId = it.id
                    if (is3DView) {
                        turnType = it.instruction?.type
                    }

                    val arrowsToDraw = arrowsState.value?.get(RouteStatus.ADD)
                    // With no arrow shown, arrows are built fresh from the route points; otherwise
                    // the published arrows are rebuilt so their ids carry over.
                    if (arrowsToDraw.isNullOrEmpty()) loadTurnArrows() else buildTurnArrows(getArrowsToDraw())

                    updateTooltip(it, projection)
                }

                nextTurnPointId != null && !isNextTurn -> {
                    if (it.isTurnPoint) {
                        nextTurnPointId = null
                        refreshAll()
                    }
                }
            }
        } ?: run {
            nextTurnPointId = null
            turnType = null
            refreshAll()
        }
    }

    fun onTooltipsReset() {
        clearTooltips()
    }

    /**
     * Rebuilding re-places the icon, which picks the 3D or 2D drawable.
     */
    fun setViewMode(viewMode: ViewMode) {
        val new3DViewMode = viewMode == ViewMode.MODE_3D
        if (new3DViewMode != is3DView) {
            is3DView = new3DViewMode
            buildTurnArrows(getArrowsToDraw())
        }
    }

    /**
     * Runs only when the zoom level changes, so defaultZoomLevel is taken only on such calls.
     */
    fun onZoomChanged(
        newZoomLevel: Float,
        newDefaultZoomLevel: Float,
        projection: ScreenProjector,
        nextRoutePoint: RoutePointUiData?,
    ) {
        if (newZoomLevel != zoomLevel) {
            zoomLevel = newZoomLevel
            defaultZoomLevel = newDefaultZoomLevel
            buildTurnArrows(getArrowsToDraw())
            updateTooltip(nextRoutePoint, projection)
        }
    }

    fun setThemeMode(themeMode: ThemeViewModel.ThemeMode) {
        if (this.themeMode != themeMode) {
            this.themeMode = themeMode
            updateTooltipTheme()
        }
    }

    fun setOnBreak(
        breakTaskUiData: StopTask.BreakTask2?,
        projection: ScreenProjector,
        nextRoutePoint: RoutePointUiData?,
    ) {
        // Counts as a break only when a break task exists and reports no state.
        val isOnBreakState = breakTaskUiData != null && breakTaskUiData.hasNoState()
        if (isOnBreak != isOnBreakState) {
            isOnBreak = isOnBreakState
            buildTurnArrows(getArrowsToDraw())
            updateTooltip(nextRoutePoint, projection)
        }
    }

    /**
     * Read on the next corner calculation; nothing is redrawn here.
     */
    fun setPanned(panned: Boolean) {
        isPanned = panned
    }

    fun getArrowsLiveData(): LiveData<MutableMap<RouteStatus, List<ArrowViewDataV2>>> = arrowsState

    fun getIconsLiveData(): LiveData<Map<RouteStatus, MarkerOptions>> = iconMarkers

    fun getRouteIdLiveData(): LiveData<String> = routeIdLive
}
