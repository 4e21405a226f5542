/*
 * Turns the repository's stream of plan stops into a set of map stop markers keyed by stop id,
 * each tagged with a RouteStatus that tells the map layer to add, update, ignore or remove it.
 * Each stops emission first flags every known marker REMOVE, then builds options for every
 * unfinished stop and re-flags the markers still present, so markers for stops that dropped out
 * are posted as REMOVE. An inactive shift flags everything REMOVE without rebuilding. The map, the
 * posted list and reactivateIgnoredMarkers all work on the same mutable marker instances.
 */
package via.driver.v2.markers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.map.overlay.BaseMapViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation.ui.ViaLayerType
import maps.overlays.LatLng2
import maps.overlays.LatLngBearing
import maps.overlays.MarkerOptions
import app.map.overlay.StopMarker
import app.plan.changes.PlanType
import via.driver.R
import mapstatus.RouteStatus
import app.shift.ui.ShiftStatusUIData
import app.common.ResourceUtils
import via.driver.v2.model.PointState
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.stops.StopPointData
import via.driver.v2.stops.StopPointTask

/**
 * The repository is used only to subscribe to its flows in init; no reference to it is kept.
 */
class StopsMarkersViewModel @Inject constructor(
    planAndRouteRepository: PlanAndRouteRepository,
) : BaseMapViewModel() {

    /**
     * Holds the first unfinished stop's location from the previous rebuild. It is written after
     * posting, so the current rebuild still reads the old value as a fallback position for a
     * locationless break at the first marker.
     */
    private var lastStopLocation: LatLng2? = null
    /**
     * Set from outside and never cleared; it takes priority over lastStopLocation when placing
     * that locationless-break marker.
     */
    private var snappedLocation: LatLng2? = null
    /**
     * LinkedHashMap keeps first-insertion order, so the posted list keeps that order even when
     * stops are reordered. Entries leave the map only through clearMarkers, so markers for removed
     * stops stay here flagged REMOVE.
     */
    private var markersById: MutableMap<String, StopMarker> = LinkedHashMap()
    private val markersLiveData = MutableLiveData<List<StopMarker>>()

    /**
     * Empty whenever an emission has no stops or its plan type is not STOPS_WITH_TASKS; the
     * rebuild then flags every marker REMOVE and adds none.
     */
    private var stopPoints: List<StopPointData> = emptyList()

    init {
        viewModelScope.launch {
            planAndRouteRepository.getStopsFlow().collect { planStopsState ->
                stopPoints = planStopsState.stops
                    ?.takeIf { it.type == PlanType.STOPS_WITH_TASKS }
                    ?.stops
                    ?: emptyList()

                processStopsUpdate(stopPoints)
            }
        }

        viewModelScope.launch {
            planAndRouteRepository.shiftStateFlow.collect {
                handleShiftStatus(it)
            }
        }
    }

    /**
     * Only an inactive shift triggers any action; an active status posts nothing and leaves
     * markers to the next stops emission.
     */
    private fun handleShiftStatus(shiftStatusUIData: ShiftStatusUIData) {
        if (!shiftStatusUIData.isActive) {
            setAllMarkersRemoved()
            postMarkers()
        }
    }

    private fun processStopsUpdate(stops: List<StopPointData>) {
        viewModelScope.launch {
            // Flagging everything REMOVE first means any marker not re-flagged below is posted as
            // REMOVE, whether its stop finished, disappeared or became hidden.
            setAllMarkersRemoved()

            // This value is true only when the first stop's break is not blocking, and false for
            // an empty list. It becomes every marker's visibility, so a blocking break at the
            // first stop hides all markers.
            val isBlockingBreak: Boolean = stops.firstOrNull()?.let {
                !it.isActiveBreakBlocking()
            } ?: false

            // Indexes are taken after filtering, so index 0 is the first unfinished stop and gets
            // the first-marker icon, full alpha and the top z-index.
            val activeStops = excludeFinishedStops(stops)
            activeStops.forEachIndexed { index, currentStop ->
                val nextStop = activeStops.getOrNull(index + 1)
                // Looks one stop ahead; the last stop has no next stop, so both flags are false
                // for it.
                val nextStopHasLocationlessBreak =
                    nextStop?.breakTasks?.any { it.isLocationless && it.taskStatus is StopPointTask.TaskStatus.BreakStatus2 } ?: false
                val nextStopHasLocationlessWait = activeStops
                    .getOrNull(index + 1)?.isHiddenShiftStop() ?: false

                val (newMarkerOptions, newIconId) = createMarkerOptions(
                    stopPoint = currentStop,
                    markerIndex = index,
                    isNextStopHasLocationlessBreak = nextStopHasLocationlessBreak,
                    isNextStopHasLocationlessWait = nextStopHasLocationlessWait,
                    previousStopPointLocation = lastStopLocation,
                    isMarkerVisible = isBlockingBreak
                )

                // -1 marks a hidden stop with no icon; it is skipped, so an earlier marker for
                // that stop stays REMOVE.
                if (newIconId != -1) {
                    val existingMarker: StopMarker? = markersById[currentStop.id]

                    if (existingMarker != null) {
                        // zIndex is not part of the comparison, so a marker whose only change is
                        // its position in the order counts as the same.
                        if (isSameMarker(
                                existingMarker = existingMarker,
                                newMarkerOptions = newMarkerOptions,
                                newIconId = newIconId
                            ) && existingMarker.status != RouteStatus.REMOVE
                        ) {
                            existingMarker.status = RouteStatus.IGNORE
                        } else {
                            existingMarker.markerOptions = newMarkerOptions
                            existingMarker.status = RouteStatus.UPDATE
                        }
                    } else {
                        // ADD is used only for ids never seen before, or for every stop after
                        // clearMarkers.
                        addMarker(currentStop.id, newMarkerOptions, newIconId)
                    }
                }
            }
            postMarkers()
            lastStopLocation = activeStops.firstOrNull()?.location
        }
    }

    private fun addMarker(id: String, markerOptions: MarkerOptions, iconId: Int) {
        markersById[id] = StopMarker(markerOptions, RouteStatus.ADD, iconId)
    }

    // Earlier stops get a slightly higher value so they are drawn above later ones
    private fun getMarkerZIndex(markerIndex: Int): Float =
        if (markerIndex >= 1000) {
            ViaLayerType.MARKERS.floatValue
        } else {
            // Index 0 gives base + 1.0, index 250 gives base + 0.75 and index 999 gives base +
            // 0.001; from index 1000 on, all markers share the base value.
            ViaLayerType.MARKERS.floatValue + (1000 - markerIndex.toFloat()) / 1000
        }

    private fun createMarkerOptions(
        stopPoint: StopPointData,
        markerIndex: Int,
        isNextStopHasLocationlessBreak: Boolean,
        isNextStopHasLocationlessWait: Boolean,
        previousStopPointLocation: LatLng2?,
        isMarkerVisible: Boolean,
    ): Pair<MarkerOptions, Int> {
        val isFirstMarker: Boolean = markerIndex == 0
        // Only the first unfinished stop is fully opaque.
        val alpha = if (isFirstMarker) 1f else 0.85f
        val isWithRiderTasks = stopPoint.hasUnfinishedRiderTasks()
        val tasksAmount = stopPoint.tasksAmount
        // Hidden stops and hidden shift stops get -1, which processStopsUpdate uses to skip them.
        val markerIconId = if (!stopPoint.isHiddenShiftStop() && !stopPoint.isHidden) {
            when {
                isWithRiderTasks && tasksAmount.hasBothAmounts() && !isNextStopHasLocationlessBreak ->
                    if (isFirstMarker) {
                        R.drawable.ic_map_pin_p
                    } else {
                        R.drawable.ic_map_pin_pb
                    }
                isWithRiderTasks && tasksAmount.hasBothAmounts() ->
                    if (isFirstMarker) {
                        R.drawable.ic_map_pin_p_logo
                    } else {
                        R.drawable.ic_map_pin_p_logo_white
                    }
                isWithRiderTasks && tasksAmount.dropoffAmount > 0 && !isNextStopHasLocationlessBreak ->
                    if (isFirstMarker) {
                        R.drawable.ic_map_pin_wa
                    } else {
                        R.drawable.ic_map_pin_wb
                    }
                isWithRiderTasks && tasksAmount.dropoffAmount > 0 ->
                    if (isFirstMarker) {
                        R.drawable.ic_map_pin_wl
                    } else {
                        R.drawable.ic_map_pin_wl_white
                    }
                isWithRiderTasks && tasksAmount.pickupAmount > 0 && !isNextStopHasLocationlessBreak && !isNextStopHasLocationlessWait ->
                    if (isFirstMarker) {
                        R.drawable.ic_map_pin_a_logo
                    } else {
                        R.drawable.ic_map_pin_ab
                    }
                isWithRiderTasks && tasksAmount.pickupAmount > 0 && !isNextStopHasLocationlessBreak ->
                    if (isFirstMarker) {
                        R.drawable.ic_map_pin_a
                    } else {
                        R.drawable.ic_map_pin_ab_light
                    }
                isWithRiderTasks && tasksAmount.pickupAmount > 0 ->
                    if (isFirstMarker) {
                        R.drawable.ic_map_pin_a_simple
                    } else {
                        R.drawable.ic_map_pin_a_white
                    }

                stopPoint.hasWaitTasks() && !isNextStopHasLocationlessBreak ->
                    if (isFirstMarker) {
                        R.drawable.ic_map_pin_ztb
                    } else {
                        R.drawable.ic_map_pin_z_locationless
                    }
                stopPoint.hasWaitTasks() ->
                    if (isFirstMarker) {
                        R.drawable.ic_map_pin_z_tb
                    } else {
                        R.drawable.ic_map_pin_z_tb_logo
                    }
                stopPoint.hasBreakTasks() && isNextStopHasLocationlessWait ->
                    if (isFirstMarker) {
                        R.drawable.ic_map_pin_l
                    } else {
                        R.drawable.ic_map_pin_lw
                    }
                stopPoint.hasBreakTasks() ->
                    if (isFirstMarker) {
                        R.drawable.ic_map_pin_b
                    } else {
                        R.drawable.ic_map_pin_b_light
                    }
                // Gives the same icons as the final else.
                stopPoint.hasNoTasks() ->
                    if (isFirstMarker) {
                        R.drawable.ic_map_pin_simple
                    } else {
                        R.drawable.ic_map_pin_dot
                    }
                else ->
                    if (isFirstMarker) {
                        R.drawable.ic_map_pin_simple
                    } else {
                        R.drawable.ic_map_pin_dot
                    }
            }
        } else {
            -1
        }

        val isLocationlessBreak = stopPoint.isHidden && stopPoint.breakTasks.any { it.isLocationless && it.taskStatus is StopPointTask.TaskStatus.BreakStatus2 }
        // Only a hidden stop at index 0 with a locationless break in BreakStatus2 status moves. It
        // is placed at the snapped location, else at the previous rebuild's first stop, else at
        // its own location.
        val position = if (isLocationlessBreak && isFirstMarker) {
            snappedLocation ?: previousStopPointLocation ?: stopPoint.location
        } else {
            stopPoint.location
        }

        return MarkerOptions(stopPoint.id)
            .setPosition(position)
            .setSnippet(ViaLayerType.MARKERS.layerId)
            .setAnchor(MarkerOptions.Anchor.BOTTOM)
            .setAlpha(alpha)
            .setZIndex(getMarkerZIndex(markerIndex))
            .setVisible(isMarkerVisible)
            .also {
                // No icon is set for -1; those options are still returned, but the caller never
                // stores them.
                if (markerIconId != -1) {
                    it.setIcon(ResourceUtils.loadBitmap(markerIconId))
                }
            }
            .to(markerIconId)
    }

    private fun excludeFinishedStops(stops: List<StopPointData>): List<StopPointData> {
        // Only FINISHED stops are dropped; stops in any other state keep their place and order.
        return stops.filterNot { stop ->
            stop.state == PointState.FINISHED
        }
    }

    private fun isSameMarker(
        existingMarker: StopMarker,
        newMarkerOptions: MarkerOptions,
        newIconId: Int
    ): Boolean =
        newMarkerOptions.position == existingMarker.markerOptions.position &&
                newMarkerOptions.snippet == existingMarker.markerOptions.snippet &&
                newMarkerOptions.alpha == existingMarker.markerOptions.alpha &&
                existingMarker.iconId == newIconId &&
                newMarkerOptions.id == existingMarker.markerOptions.id &&
                newMarkerOptions.anchor == existingMarker.markerOptions.anchor &&
                newMarkerOptions.isVisible == existingMarker.markerOptions.isVisible

    private fun setAllMarkersRemoved() {
        // The result of mapValues is discarded; the call is used only to change each marker's
        // status in place.
        markersById.mapValues { (_, markerData) ->
            markerData.status = RouteStatus.REMOVE
        }
    }

    private fun postMarkers() {
        // setValue must run on the main thread, which is the default dispatcher of viewModelScope.
        // toList copies only the list; the marker objects inside are still the ones held in
        // markersById.
        markersLiveData.setValue(markersById.values.toList())
    }

    fun clearMarkers() {
        // Nothing is posted here, so observers keep the last list until the next rebuild, which
        // then adds every stop as ADD.
        markersById.clear()
    }

    fun getMarkersLiveData(): LiveData<List<StopMarker>> {
        return markersLiveData
    }

    fun reactivateIgnoredMarkers() {
        // Statuses change in place on the already posted markers, and nothing is re-posted.
        // Because these are the same objects as in markersById, the next rebuild sees the change
        // too. The call does nothing before the first post.
        markersLiveData.value?.map {
            if (it.status == RouteStatus.IGNORE) {
                it.status = RouteStatus.UPDATE
            }
        }
    }

    fun setSnappedLocation(snappedLocation: LatLngBearing) {
        // Stored as a plain LatLng2 and read only when the next rebuild positions the first
        // marker.
        this.snappedLocation = snappedLocation
    }

    companion object
}
