/*
 * Turns snapped location updates into passed, current and future route polylines, published as
 * LiveData so a map layer can draw them. onLocationChanged checks the feature flag, the current
 * stop and the shift state. handleSnappedLocation then slices the route at the snapped index and
 * calls the passed, future and current updaters in that order. Each PolylineUiData carries a
 * RouteStatus (ADD, UPDATE, REMOVE or IGNORE), and existing ids are reused when a section matches,
 * so observers can tell new lines from changed ones. Sections are never dropped from a list
 * directly: clearRoute marks them REMOVE in place and republishes them.
 */
package via.driver.v2.polyline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cityconfig.FeatureFlags
import app.common.ResourceUtils
import app.map.overlay.BaseMapViewModel
import app.map.overlay.ThemeViewModel.ThemeMode
import app.navigation.ui.RouteUiConfig
import app.navigation.ui.RouteViewData
import app.navigation.ui.ViaLayerType
import app.navigation.ui.hasRoutePoints
import app.polyline.PolylineConfig
import app.polyline.PolylineUiData
import app.polyline.PolylineMapper.buildPolyline
import app.shift.ui.ShiftStatusUIData
import kotlinx.coroutines.launch
import maps.overlays.JointType
import maps.overlays.LatLng2
import maps.overlays.RoundCap
import mapstatus.RouteStatus
import timber.log.Timber
import via.driver.v2.network.navigation.RoutePointUiData
import via.driver.v2.network.navigation.getCurrentSection
import via.driver.v2.network.navigation.getFutureRouteSections
import via.driver.v2.network.navigation.getPassedRouteSections
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.stops.StopPointData
import snapping.SnappedLocationData
import java.util.UUID
import javax.inject.Inject

/**
 * View model that builds the passed, current and future route polylines
 * from snapped location updates while a shift is active
 */
class PolylineViewModel @Inject constructor(
    planAndRouteRepository: PlanAndRouteRepository,
    polylineConfig: PolylineConfig
) : BaseMapViewModel() {

    /**
     * Route id from the last accepted update; when a new update carries a different id, every
     * drawn section is marked REMOVE before the new route is built.
     */
    private var routeId: String? = null

    /**
     * The route is drawn only while this is non-null and its isStopHandled is exactly false; a
     * null stop or a handled stop clears the route on every location update.
     */
    var currentStop: StopPointData? = null

    /**
     * Written only by the shift-state collector; while false, onLocationChanged clears instead of
     * drawing.
     */
    private var shiftActive = false

    /**
     * Monitor held only around the passed-section rebuild.
     */
    private val lock = Object()

    private val polylineStyle = RouteUiConfig(polylineConfig.selectedProvider)

    /**
     * Read each time colors are chosen, so a change takes effect on the next location update, not
     * on sections already published.
     */
    var themeMode: ThemeMode = ThemeMode.DAY

    private val passedSections: MutableLiveData<List<PolylineUiData>> = MutableLiveData()

    private val currentSection: MutableLiveData<PolylineUiData> = MutableLiveData()

    private val futureSections: MutableLiveData<List<PolylineUiData>> = MutableLiveData()

    init {

        viewModelScope.launch {
            // Runs for the life of viewModelScope; each emitted shift state may clear the route.
            planAndRouteRepository.shiftStateFlow.collect {
                onShiftStatusChanged(it)
            }
        }
    }

    fun getFutureSections(): LiveData<List<PolylineUiData>> = futureSections

    fun getCurrentSection(): LiveData<PolylineUiData> = currentSection

    fun getPassedSections(): LiveData<List<PolylineUiData>> = passedSections

    private fun getPassedRouteColor(): Int =
        when (themeMode) {
            ThemeMode.NIGHT -> polylineStyle.passedRouteNightColor
            ThemeMode.DAY -> polylineStyle.passedRouteColor
        }

    /**
     * Supplies altColorRes for the current section's alt line, reading the theme's border color
     * properties.
     */
    private fun getCurrentRouteFillColor(): Int =
        when (themeMode) {
            ThemeMode.NIGHT -> polylineStyle.routeCurrentBorderNightColor
            ThemeMode.DAY -> polylineStyle.routeCurrentBorderDayColor
        }

    /**
     * Supplies colorRes for the current section's main line.
     */
    private fun getCurrentRouteBorderColor(): Int =
        when (themeMode) {
            ThemeMode.NIGHT -> polylineStyle.routeNightColor
            ThemeMode.DAY -> polylineStyle.routeDayColor
        }

    /**
     * The alt line is wider than the main line by the border gap, e.g. width 8 and gap 2 give an
     * alt width of 10.
     */
    private fun getRouteWidth(isAlternative: Boolean): Float {
        val baseWidth = ResourceUtils.getDimensionSize(polylineStyle.routeLineWideWidth).toFloat()

        return if (isAlternative) {
            baseWidth + ResourceUtils.getDimensionSize(polylineStyle.routeLineWideBorderGap)
        } else {
            baseWidth
        }
    }

    /**
     * A future section counts as drawn only if an entry with this id exists and is not already
     * marked REMOVE.
     */
    private fun hasFutureSection(id: String): Boolean =
        futureSections.value?.firstOrNull { it.polylineOptions.id == id && it.status != RouteStatus.REMOVE } != null

    /**
     * True when a current section exists and is not marked REMOVE, which makes
     * updateCurrentSection choose UPDATE over ADD.
     */
    private fun hasCurrentSection(): Boolean =
        currentSection.value.let { it != null && it.status != RouteStatus.REMOVE }

    /**
     * Looks only at the first entry with this id; a missing entry or a REMOVE status both give
     * false.
     */
    private fun hasPassedSection(id: String): Boolean =
        passedSections.value?.firstOrNull { it.polylineOptions.id == id }?.status?.let { status ->
            status != RouteStatus.REMOVE
        } ?: false

    private fun onShiftStatusChanged(shiftStatusUIData: ShiftStatusUIData) {
        shiftActive = shiftStatusUIData.isActive
        if (shiftStatusUIData.isActive.not()) {
            clearRoute()
        }
    }

    /**
     * A section is stale when it is still drawn in the published future list but its id is absent
     * from the new list. Such sections are marked REMOVE in place and appended to newSections, so
     * the next publish tells observers to erase them. hasFutureSection reads the list still
     * published, because the new list is assigned only after this returns.
     */
    private fun removeStaleSections(
        existingSections: List<PolylineUiData>?,
        newSections: MutableList<PolylineUiData>,
    ) {
        existingSections?.filter { section ->
            val polylineWasDrawn = hasFutureSection(section.polylineOptions.id)
            polylineWasDrawn && section.polylineOptions.id !in newSections.map { it.polylineOptions.id }
        }?.let { staleSections ->
            setSectionsStatus(staleSections, RouteStatus.REMOVE)
            newSections.addAll(staleSections)
        }
    }

    /**
     * Statuses are changed on the existing objects and the same list or object is assigned back to
     * the LiveData, which notifies observers even though the reference is unchanged.
     */
    private fun clearRoute() {
        passedSections.value?.let { sections ->
            passedSections.value = setSectionsStatus(sections, RouteStatus.REMOVE)
        }
        currentSection.value?.let { section ->
            updateSectionStatus(section, RouteStatus.REMOVE)
            currentSection.value = section
        }

        futureSections.value?.let { sections ->
            futureSections.value = setSectionsStatus(sections, RouteStatus.REMOVE)
        }
    }

    /**
     * Builds one polyline pair (main and alt) for the path up to the next stop; on UPDATE both ids
     * are taken from the published section so the existing lines are updated, not duplicated.
     */
    private fun updateCurrentSection(
        currentPath: List<RoutePointUiData>,
        currentLocation: LatLng2?,
        unsnapped: Boolean,
    ) {
        val operation = if (!hasCurrentSection()) {
            RouteStatus.ADD
        } else {
            RouteStatus.UPDATE
        }
        // These random ids are kept only when the operation is ADD, or when a published id is
        // missing.
        var existingId = UUID.randomUUID().toString()
        var existingAltId = UUID.randomUUID().toString()
        if (operation == RouteStatus.UPDATE) {
            existingId = currentSection.value?.polylineOptions?.id ?: existingId
            existingAltId = currentSection.value?.altPolylineOptions?.id ?: existingAltId
        }
        // When snapped, the driver's location is put first, so a 3-point path becomes 4 points
        // starting at the vehicle; when unsnapped, only the route points are used.
        val currentSectionPoints = mutableListOf<LatLng2>().apply {
            if (currentLocation != null && unsnapped.not()) {
                add(currentLocation)
            }
            addAll(currentPath.map { it.location })
        }

        val polylineViewData = RouteViewData(
            id = existingId,
            altId = existingAltId,
            lineGroup = ViaLayerType.CURRENT_ROUTE.layerId,
            borderLineGroup = ViaLayerType.CURRENT_ROUTE_ALT.layerId,
            zIndex = ViaLayerType.CURRENT_ROUTE.floatValue,
            altZIndex = ViaLayerType.CURRENT_ROUTE_ALT.floatValue,
            colorRes = getCurrentRouteBorderColor(),
            altColorRes = getCurrentRouteFillColor(),
            points = currentSectionPoints,
            startCap = null,
            endCap = RoundCap(),
            jointType = JointType.ROUND,
            isVisible = true,
            width = getRouteWidth(isAlternative = false),
            altWidth = getRouteWidth(isAlternative = true)
        )

        // Main and alt options come from the same RouteViewData; the isAlt flag picks the alt id,
        // color, width and z-index.
        currentSection.value = PolylineUiData(
            polylineOptions = buildPolyline(polylineViewData, isAlt = false, hasAlt = true),
            altPolylineOptions = buildPolyline(polylineViewData, isAlt = true, hasAlt = true),
            status = operation
        )
    }

    /**
     * Each future chunk keeps the id of a published chunk with exactly the same point list,
     * otherwise a fresh UUID is made; a fresh id is never found by hasFutureSection, so that chunk
     * can only be ADD or IGNORE.
     */
    private fun updateFutureSections(futurePath: List<List<RoutePointUiData>>) {

        val futureChunks = futurePath.map { path ->
            val pathPoints = path.map { it.location }

            val existingId =
                futureSections.value?.firstOrNull { it.polylineOptions.points == pathPoints }?.polylineOptions?.id
                    ?: UUID.randomUUID().toString()

            val existsInUi = hasFutureSection(existingId)

            // Single-point chunks cannot form a line. A known chunk that shrinks to one point is
            // REMOVE, an unknown one-point chunk is IGNORE, and chunks with two or more points are
            // ADD when unknown and UPDATE when known.
            val operation = when {
                !existsInUi && path.size > 1 -> RouteStatus.ADD
                existsInUi && path.size <= 1 -> RouteStatus.REMOVE
                existsInUi && path.size > 1 -> RouteStatus.UPDATE
                else -> RouteStatus.IGNORE
            }

            val polylineViewData = RouteViewData(
                id = existingId,
                altId = null,
                lineGroup = ViaLayerType.AFTER_NEXT_STOP_ROUTE.layerId,
                borderLineGroup = null,
                zIndex = ViaLayerType.AFTER_NEXT_STOP_ROUTE.floatValue,
                altZIndex = null,
                colorRes = polylineStyle.routeAfterNextStopColor,
                altColorRes = null,
                points = path.map { it.location },
                startCap = null,
                endCap = RoundCap(),
                jointType = JointType.ROUND,
                isVisible = path.firstOrNull()?.isHidden != true,
                width = getRouteWidth(isAlternative = false),
                altWidth = null
            )
            PolylineUiData(
                polylineOptions = buildPolyline(
                    routeViewData = polylineViewData,
                    isAlt = false,
                    hasAlt = false
                ),
                status = operation
            )
        }

        // Stale sections are appended to the same list that is published below
        removeStaleSections(
            existingSections = futureSections.value,
            newSections = futureChunks as MutableList<PolylineUiData>
        )

        futureSections.value = futureChunks
    }

    /**
     * A new segment reuses the id of the first published passed chunk that shares any point with
     * it, so a growing passed line keeps its id from one update to the next.
     */
    private fun updatePassedSections(
        passedPoints: List<List<RoutePointUiData>>,
        currentLocation: LatLng2?,
        unsnapped: Boolean,
    ) {
        synchronized(lock) {
            val passedSegments = passedPoints.mapIndexed { index, segment ->
                val points = segment.map { it.location }.toMutableList()
                val allPoints = passedSections.value
                val existingChunk = allPoints?.firstOrNull { passedChunk ->
                    val existingPoints = passedChunk.polylineOptions.points
                    // Checks every new point against every existing point, so the cost grows with
                    // both list sizes.
                    val commonElements = points.any { existingPoints?.contains(it) ?: false }
                    commonElements
                }
                val existingChunkId = existingChunk?.polylineOptions?.id ?: UUID.randomUUID().toString()

                val lastElementOfPointsArray = passedPoints.size - 1

                // Only the last passed segment is extended to the driver's location, and only when
                // snapped, the location is known and the segment is not hidden; e.g. a 5-point
                // last segment becomes 6 points ending at the vehicle.
                if ((index == lastElementOfPointsArray) && !unsnapped && currentLocation != null && segment.firstOrNull()?.isHidden != true) {
                    points.add(currentLocation)
                }

                // A drawn chunk with one point or fewer is REMOVE and an undrawn chunk with two or
                // more points is ADD; every other case, including an undrawn single point, is
                // UPDATE.
                val status = when {
                    !hasPassedSection(existingChunkId) && points.size > 1 -> RouteStatus.ADD
                    hasPassedSection(existingChunkId) && points.size <= 1 -> RouteStatus.REMOVE
                    else -> RouteStatus.UPDATE
                }

                val polylineData = RouteViewData(
                    id = existingChunkId,
                    altId = null,
                    lineGroup = ViaLayerType.PASSED_ROUTE.layerId,
                    borderLineGroup = null,
                    zIndex = ViaLayerType.PASSED_ROUTE.floatValue,
                    altZIndex = null,
                    colorRes = getPassedRouteColor(),
                    altColorRes = null,
                    points = points,
                    startCap = RoundCap(),
                    endCap = null,
                    jointType = JointType.ROUND,
                    isVisible = segment.firstOrNull()?.isHidden != true,
                    width = getRouteWidth(isAlternative = false),
                    altWidth = null
                )

                val passedPolyline = PolylineUiData(
                    polylineOptions = buildPolyline(
                        routeViewData = polylineData,
                        isAlt = false,
                        hasAlt = false
                    ),
                    status = status
                )

                passedPolyline
            }
            // The published passed list is replaced by the segments built from this update alone.
            passedSections.value = passedSegments
        }
    }

    /**
     * Changes the status on the object itself, so every list holding this section sees the new
     * value.
     */
    private fun updateSectionStatus(section: PolylineUiData, status: RouteStatus) {
        if (section.status != status) {
            section.status = status
        }
    }

    private fun handleSnappedLocation(snappedLocationData: SnappedLocationData) {
        val snapResult = snappedLocationData.routeProgress
        val routeData = snapResult.route
        if (routeData != null && routeData.hasRoutePoints()) {
            val routeArr = routeData.allRoutePoints
            // A missing index falls back to the route start, and snapled is then false.
            val indexOnRoute = snapResult.indexOnRoute ?: 0
            // Logs the index and route size if slicing the route fails
            try {
                // True only when the location is snapped and a snap index exists;
                // getCurrentSection receives it.
                val snapled = !snappedLocationData.isUnsnapped && snapResult.indexOnRoute != null
                val passedSections = routeArr.getPassedRouteSections(indexOnRoute)
                Timber.d("updateRoute :: getCurrentSection start")
                val currentSection = routeArr.getCurrentSection(indexOnRoute, snapled)
                // Future sections are cut from the last point of the current section, so the
                // current section must be non-empty; any exception is caught and logged below.
                val futureSections = routeArr.getFutureRouteSections(currentSection.last())
                // Future sections are built before the current one, so stale future lines are
                // marked for removal in the same update that redraws the current line.
                updatePassedSections(passedSections, LatLng2(snappedLocationData.location), snappedLocationData.isUnsnapped)
                updateFutureSections(futureSections)
                updateCurrentSection(currentSection, LatLng2(snappedLocationData.location), snappedLocationData.isUnsnapped)
            } catch (e: Exception) {
                Timber.e(
                    e, "Polyline passed-unpassed exception\nindexOnRoute: %s ; routeSize: %s",
                    indexOnRoute,
                    routeArr.size
                )
            }
        } else {
            // A missing route or one with no points marks every drawn section REMOVE.
            Timber.d("updateRoute: routeData is either null or empty, therefore, the route is being removed")
            clearRoute()
        }
    }

    /**
     * Returns the same list it was given, after changing each status in place, so callers can
     * assign the result straight back to the LiveData.
     */
    private fun setSectionsStatus(
        sections: List<PolylineUiData>,
        status: RouteStatus,
    ) = sections.apply {
        forEach { section ->
            updateSectionStatus(section, status)
        }
    }

    /**
     * Called for each snapped location. Any gate that fails (flag off, no unhandled stop, or shift
     * inactive) clears the route without building new sections.
     */
    fun onLocationChanged(snappedLocationData: SnappedLocationData) {
        if (!FeatureFlags.isMapRouteLineShown() ||
            (currentStop?.isStopHandled != false) || !shiftActive) {
            clearRoute()
            return
        }

        val newRouteId = snappedLocationData.routeProgress.route?.routeId
        // Also fires when either id is null and the other is not, such as the first route after
        // start-up, when clearing has nothing to remove.
        if (routeId != newRouteId) {
            Timber.d("onLocationChanged: removing route $routeId")
            routeId = newRouteId
            clearRoute()
        }
        handleSnappedLocation(snappedLocationData)
    }

    companion object
}
