/*
 * Turns a snapped location into navigation state on the model. It searches for the next route
 * point with an instruction, starting from the given index. If none exists, it stops with a
 * no-navigation notification. Otherwise it builds and stores the instruction, may play voice
 * prompts, marks the route in progress, and updates the distances to the first stop point.
 */
package via.driver.v2.service

import maps.overlays.LatLngBearing
import snapping.SnappedLocationData
import timber.log.Timber
import via.driver.v2.navigation.NavigationInstructionUiData
import via.driver.v2.navigation.NavigationInstructions
import via.driver.v2.network.navigation.RoutePointUiData
import via.driver.v2.network.navigation.getFirstStopPoint

internal suspend fun snappedLocationCoroutine(
    routePoints: List<RoutePointUiData>,
    index: Int?,
    model: ServiceViewModel,
    bearing: LatLngBearing,
    snappedLocation: SnappedLocationData,
) {
    // Find the next route point that carries a navigation instruction
    val nextRoutePoint = NavigationInstructions.getNextRoutePointWithNavigationInstruction(
        routePoints = routePoints,
        nextRoutePointIndex = index
    )
        ?: run {
            // With no instruction point ahead, the model is told there is no navigation, and the
            // instruction, progress flag and distances are left untouched.
            Timber.d("onSnappedLocation() - next route point in null")
            model.notifyNoNavigation()
            return
        }

    // Prepare the icon type for the instruction view
    val iconType = when {
        // An active break, or any locationless break task, at the current stop selects the BREAK
        // icon; a null current stop falls through to NOTIFICATION.
        model.currentStopPoint?.hasActiveBreak() == true -> NavigationInstructionUiData.IconType.BREAK
        model.currentStopPoint?.breakTasks?.any { it.isLocationless } == true -> NavigationInstructionUiData.IconType.BREAK
        else -> NavigationInstructionUiData.IconType.NOTIFICATION
    }

    // Build a navigation instruction with needed parameters
    val instruction = NavigationInstructions.buildNavigationInstruction(
        nextPoint = nextRoutePoint,
        bearing = bearing,
        iconType = iconType,
        stopType = model.currentStopPoint?.stopType,
        isWaitingStop = false,
        isCompletingPath = model.currentStopPoint?.isArrivedOrPending() == true
    )
    model.navigationInstruction = instruction

    // Voice prompts are considered only while isNavigationStarted is false, using the model's
    // announced stops and points.
    if (!model.isNavigationStarted) {
        NavigationInstructions.playVoiceInstructionsIfNeeded(
            context = model.context,
            announcedStops = model.announcedStops,
            announcedRoutePoints = model.announcedRoutePoints,
            nextPoint = nextRoutePoint,
            bearing = bearing,
            lastLocation = model.lastSnappedData.location
        )
    }

    // This is posted only after an instruction was found, so a missing instruction point never
    // marks the route as in progress.
    model.routeInProgress.postValue(true)

    // Compute distances to next stop
    val firstStopPoint = routePoints.getFirstStopPoint()
    // The route distance is measured from the snapped location to the first stop point among
    // routePoints.
    val routeDistanceToStop = NavigationInstructions.getRouteDistanceToCurrentStopPoint(
        snappedLocation = snappedLocation,
        nextStopPoint = firstStopPoint
    )
    // The ETA distance runs from the bearing to that stop's location and stays null when
    // routePoints holds no stop point.
    val routeDistanceToEta = firstStopPoint?.let {
        NavigationInstructions.distanceBetween(bearing, it.location)
    }
    model.updateDistances(routeDistanceToStop, routeDistanceToEta)
}
