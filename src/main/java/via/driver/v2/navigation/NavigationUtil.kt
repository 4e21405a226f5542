package via.driver.v2.navigation

import android.content.Context
import android.location.Location
import audio.SoundAction
import app.cityconfig.FeatureFlags
import app.maps.NavigationGeoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import snapping.SnappedLocationData
import maps.overlays.LatLng2
import maps.overlays.LatLngBearing
import app.plan.changes.PlanEventType
import app.res.ResourceIds2
import app.navigation.ui.AdvancedAutoImHereStatus
import app.navigation.ui.AutoImHereData
import app.navigation.ui.InstructionUiData
import app.navigation.ui.NavigationInstructionData
import app.navigation.ui.RoutePointsUiData
import app.navigation.ui.hasRoutePoints
import app.settings.UserSettings
import app.shift.ui.ShiftStatusUIData
import timber.log.Timber
import app.common.AnalyticsTracker
import via.driver.analytics.event.AutoImHereReason
import via.driver.analytics.event.ImHereAdvancedEvent
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.model.settings.NavigationUnitType
import via.driver.network.response.config.features.AutoImHere
import via.driver.v2.model.PointState
import via.driver.v2.model.navigation.InstructionType
import via.driver.v2.model.navigation.InstructionTypeUiData
import via.driver.v2.model.navigation.toInstructionTypeUiData
import via.driver.v2.network.navigation.RoutePointUiData
import via.driver.v2.network.navigation.getCurrentSection
import via.driver.v2.network.navigation.getFirstStopPoint
import via.driver.v2.network.navigation.getUnPassedRoute
import via.driver.v2.stops.ImHereState
import via.driver.v2.stops.StopPointData
import via.driver.v2.stops.StopRole

/**
 * Builds the spoken prompt in three parts: an optional rounded distance prefix, then the main
 * phrase, then an optional connector and upcoming phrase for the aggregated instruction. The main
 * phrase is the stop phrase for a live stop point, and otherwise the instruction text for the
 * point's type and exit number.
 */
private fun buildInstructionSpeech(
    context: Context,
    metersToPoint: Float,
    routePoint: RoutePointUiData,
    aggregatedInstruction: InstructionUiData?,
): String {
    val resourceHelper = ViaDriverApp.getSoundManager().getLocalizedResources()
    val configStore = ViaDriverApp.getConfigStore()
    // At or below the configured immediate distance, the distance prefix is left out and the
    // instruction text is requested in its immediate wording. speakTurnInstruction applies the
    // same threshold to choose the sound type.
    val isTurnImmediate =
        metersToPoint <= configStore.getConfig().features.sounds.trigger.turnImmediateTriggerDistance

    val builder = StringBuilder()
    if (!isTurnImmediate) {
        builder.append(resourceHelper.getString(ResourceIds2.voice_distance_prefix))
        builder.append(" ")
        if (UserSettings.getInstance()
                .getNavigationUnits() == NavigationUnitType.MILES
        ) {
            // Adding half a group before integer division rounds to the nearest multiple of 50
            // feet, with halves going up: 74.9 ft gives 99 / 50 = 1, so 50 ft, and 125 ft gives
            // 150 / 50 = 3, so 150 ft.
            val feetGrouping = 50
            val meterToFeet = NavigationGeoUtils.metersToFeet(metersToPoint)
            // Will round every 50 in case 80 will be rounded to 100 and 110 to 100
            val feet =
                ((meterToFeet + (feetGrouping / 2)).toInt() / feetGrouping) * feetGrouping

            builder.append("$feet ${resourceHelper.getString(ResourceIds2.voice_unit_feet)}")
        } else {
            // Uses the same rounding with groups of 10: 34.9 m gives 39 / 10 * 10 = 30 m, and 35 m
            // gives 40 m.
            val meterGroup = 10
            // Rounds to the nearest 10 meters
            val meters = (metersToPoint + (meterGroup / 2)).toInt() / meterGroup * meterGroup
            builder.append("$meters ${resourceHelper.getString(ResourceIds2.voice_unit_meters)}")
        }
        builder.append(" ")
    }

    // A live stop point always uses the stop phrase, whatever instruction it carries.
    val instruction = if (routePoint.isLiveStopPoint) {
        resourceHelper.getString(ResourceIds2.voice_stop_instruction)
    } else {
        routePoint.instruction?.let {
            val text = InstructionTextProvider.getInstructionText(
                isTurnImmediate,
                it.type,
                it.exitNumberText,
            )
            text
        }
    }
    builder.append(instruction)
    aggregatedInstruction?.let {
        builder.append(resourceHelper.getString(ResourceIds2.voice_upcoming_connector))
        builder.append(" ")
        // The upcoming phrase always uses the non-immediate wording, because the aggregated point
        // lies beyond the point being announced.
        val text = if (it.type == InstructionType.STOP) {
            resourceHelper.getString(ResourceIds2.voice_upcoming_stop)
        } else {
            InstructionTextProvider.getInstructionText(
                false, it.type, it.exitNumberText
            )
        }
        builder.append(text)
    }
    return builder.toString()
}

/**
 * Returns feet, whereas distanceBetween returns meters; buildNavigationInstruction passes this
 * value on to distanceLabel as feet.
 */
fun distanceToRoutePoint(currentLocation: LatLng2, routePoint: RoutePointUiData): Float {
    return NavigationGeoUtils.distanceInFeet(routePoint.location, currentLocation)
}

fun distanceBetween(currentLocation: LatLng2, startPoint: LatLng2): Float {
    return NavigationGeoUtils.distanceMeters(startPoint, currentLocation)
}

/**
 * Aerial meters from the raw location to the stop. The route point's location is preferred over
 * the stop data, and the result is null only when both are null.
 */
fun distanceToCurrentStop(
    locationData: SnappedLocationData,
    currentStopRoutePoint: RoutePointUiData?,
    currentStopPointData: StopPointData?,
): Float? {
    return when {
        currentStopRoutePoint != null -> {
            distanceBetween(
                LatLng2(locationData.getLocation()),
                currentStopRoutePoint.location
            )
        }

        currentStopPointData != null -> {
            distanceBetween(
                LatLng2(locationData.getLocation()),
                currentStopPointData.location
            )
        }

        else -> null
    }
}

fun getAutoIMHere(): AutoImHere = ViaDriverApp.getConfigStore().getConfig().features.ride.autoIMHere

/**
 * When NavigationGeoUtils treats the distance as a low-speed turn, the title shows the task label
 * instead of a formatted distance.
 */
private fun distanceLabel(
    feet: Float,
    isNextPointStopPoint: Boolean,
    taskType: StopRole,
): String = if (NavigationGeoUtils.isLowSpeedTurn(feet, isNextPointStopPoint)) {
    taskTypeLabel(taskType)
} else {
    NavigationGeoUtils.formatDistance(feet, isNextPointStopPoint)
}

/**
 * Only WAIT gets its own label; every other role falls back to the default label.
 */
fun taskTypeLabel(taskType: StopRole): String = when (taskType) {
    StopRole.WAIT -> AppContext.getResources().getString(ResourceIds2.task_type_wait_label)
    else -> AppContext.getResources().getString(ResourceIds2.task_type_default_label)
}

private suspend fun routePointInstructionData(
    nextRoutePoint: RoutePointUiData,
    snappedLocation: LatLngBearing,
    aggregatedInstruction: InstructionUiData?,
): NavigationInstructionData = routePointToNavigationInstructionData(
    routePoint = nextRoutePoint, currentLocation = snappedLocation, aggregatedInstruction = aggregatedInstruction
)

/**
 * A null index counts as 0. The search starts one past the current index, so it needs at least
 * index + 2 points: with 3 points and index 1, the search starts at 2; with index 2 the result is
 * null. The result is the first point from getUnPassedRoute that is not FINISHED and has an
 * instruction.
 */
suspend fun getNextRoutePointWithNavigationInstruction(
    routePoints: List<RoutePointUiData>,
    indexOnRoute: Int?,
): RoutePointUiData? {
    val currentIndex = indexOnRoute ?: 0
    return if (routePoints.isNotEmpty() && routePoints.size > currentIndex + 1) {
        withContext(Dispatchers.Default) {
            routePoints.getUnPassedRoute(currentIndex + 1).firstOrNull {
                (it.stopState == null || it.stopState != PointState.FINISHED) && it.instruction != null
            }
        }
    } else {
        null
    }
}

/**
 * Only the first turn or live stop after nextRoutePoint is checked, and points beyond it never
 * are. It is returned only if it lies more than 0 m and at most 100 m away in a straight line: a
 * turn 60 m on qualifies, one 150 m on gives null. If nextRoutePoint is not in the list, indexOf
 * gives -1 and the scan starts at index 0.
 */
private fun findNearbyTurnOrLiveStop(
    routePoints: List<RoutePointUiData>,
    nextRoutePoint: RoutePointUiData,
): RoutePointUiData? {
    val startIndex = routePoints.indexOf(nextRoutePoint)
    val progFilterSize = routePoints.size
    val maxDistanceForAggregatedInstructionMeters = 100
    // Only the first turn or live stop after the next point is considered
    val currentRoutePoint = (startIndex + 1..<progFilterSize)
        .firstOrNull { index -> routePoints[index].isLiveStopPoint || routePoints[index].isTurnPoint }
        ?.let { index -> routePoints[index] }
        ?: return null
    val currentDistance =
        NavigationGeoUtils.distanceMeters(nextRoutePoint.location, currentRoutePoint.location)
    // The strict lower bound leaves out a point at exactly the same location as nextRoutePoint.
    return if (currentDistance > 0f && currentDistance <= maxDistanceForAggregatedInstructionMeters) {
        currentRoutePoint
    } else {
        null
    }
}

/**
 * Route distance in meters from the driver to routePoint. It is the aerial gap from the raw
 * location to the first point of the current section, plus each segment along the section up to
 * routePoint. Example: a 5 m gap and segments of 20 m and 30 m, with routePoint at index 2, give
 * 55 m. The result is null for a null routePoint, a missing route, an empty section or a point
 * outside the section.
 */
suspend fun getRouteDistanceToCurrentStopPoint(
    locationData: SnappedLocationData,
    routePoint: RoutePointUiData?,
): Float? = withContext(Dispatchers.Default) {
    if (routePoint == null) {
        return@withContext null
    }

    val completedRoute = locationData.getRouteProgress()
    val passedPointId = completedRoute.indexOnRoute ?: 0
    val allRoutePoints = completedRoute.route?.allRoutePoints ?: return@withContext null
    // Passed points stay in the section only while the location is snapped and a real route index
    // exists; otherwise index 0 is used.
    val shouldShowPassedRoute = !locationData.isUnsnapped && completedRoute.indexOnRoute != null
    val currentSection = allRoutePoints.getCurrentSection(passedPointId, shouldShowPassedRoute)
    val driverLocation = currentSection.firstOrNull()?.location
    val index = currentSection.indexOf(routePoint)
    if (index == -1 || driverLocation == null) {
        return@withContext null
    }

    val routePointsToDistance = currentSection.subList(0, index + 1)

    // The fold starts from the raw-location gap; each element adds the segment to its successor,
    // and the last element adds nothing.
    return@withContext routePointsToDistance.foldIndexed(NavigationGeoUtils.distanceMeters(LatLng2(locationData.getLocation()), driverLocation)) { currentIndex, distance, routePoint ->
        if (currentIndex + 1 < routePointsToDistance.size) {
            distance + NavigationGeoUtils.distanceMeters(routePoint.location, routePointsToDistance[currentIndex + 1].location)
        } else {
            distance
        }
    }
}

/**
 * Cuts the route so it ends at the first stop, keeping that stop; with no stop the list is empty,
 * but routeId and state are still carried over.
 */
fun getRoutePointsUntilFirstStop(routePointsUiData: RoutePointsUiData?): RoutePointsUiData? {
    if (routePointsUiData == null) {
        return null
    }
    val allRoutePoints = routePointsUiData.allRoutePoints
    val firstStopPoint = allRoutePoints.getFirstStopPoint()
    val routePoints = if (firstStopPoint == null) {
        emptyList()
    } else {
        val firstStopIndex = allRoutePoints.indexOf(firstStopPoint)
        allRoutePoints.subList(0, firstStopIndex + 1)
    }

    return RoutePointsUiData(
        allRoutePoints = routePoints,
        routeId = routePointsUiData.routeId,
        state = routePointsUiData.state
    )
}

/**
 * Has three outcomes: an empty UI object when the flag is off or no aggregated point is found;
 * null when the first aggregated id matches no route point; and otherwise a SMALL-icon instruction
 * for the aggregated point. Server-sent aggregated ids take precedence over the 100 m nearby
 * search.
 */
suspend fun getNavigationInstructionUiData(
    routePoints: List<RoutePointUiData>,
    nextRoutePoint: RoutePointUiData,
    snappedLocation: LatLngBearing,
    currentTaskType: StopRole?,
    isNextTurnVisible: Boolean,
    isCurrentStopArrived:Boolean
): NavigationInstructionUiData? {
    if (!FeatureFlags.isAggregatedInstructionsEnabled()) return NavigationInstructionUiData()

    val aggregatedInstructions = nextRoutePoint.instruction?.aggregatedInstructions
    val aggregatedInstructionRoutePoint: RoutePointUiData? = if (!aggregatedInstructions.isNullOrEmpty()) {
        // An aggregated instruction that points to no known route point yields no instruction
        routePoints.firstOrNull { it.id == aggregatedInstructions[0] } ?: return null
    } else {
        findNearbyTurnOrLiveStop(routePoints, nextRoutePoint)
    }

    return aggregatedInstructionRoutePoint?.let { point ->
        buildNavigationInstruction(
            routePoint = point,
            currentLocation = snappedLocation,
            iconType = NavigationInstructionUiData.IconType.SMALL,
            currentTaskType = currentTaskType,
            isNextTurnVisible = isNextTurnVisible,
            isCurrentStopArrived = isCurrentStopArrived
        )
    } ?: NavigationInstructionUiData()
}

/**
 * Needs both a trip with route points that is not COMPLETED and an active shift; a null input on
 * either side gives false.
 */
fun isAutoImHereAllowed(routePointsUiData: RoutePointsUiData?, shiftStatusUiData: ShiftStatusUIData?): Boolean {
    val isTripAllow = routePointsUiData?.let {
        it.hasRoutePoints() && it.state != PlanEventType.COMPLETED
    } ?: false

    val isShiftActive = shiftStatusUiData?.isActive ?: false

    return isTripAllow && isShiftActive
}

/**
 * Strictly less than the threshold, so a distance exactly equal to it, or a null distance, gives
 * false.
 */
fun isWithinThreshold(
    distanceFromStopPoint: Float?,
    thresholdDistanceInMeters: Int,
): Boolean = distanceFromStopPoint != null && distanceFromStopPoint < thresholdDistanceInMeters

/**
 * Stop prompts never carry an aggregated instruction.
 */
private fun speakStopInstruction(
    context: Context,
    metersToPoint: Float,
    routePoint: RoutePointUiData
) {
    ViaDriverApp.getSoundManager()
        .playSoundWithText(
            SoundAction.SoundActionType.STOP,
            buildInstructionSpeech(context, metersToPoint, routePoint, null)
        )
}

private fun speakTurnInstruction(
    context: Context,
    metersToPoint: Float,
    routePoint: RoutePointUiData,
    aggregatedInstruction: InstructionUiData?,
) {
    val configStore = ViaDriverApp.getConfigStore()
    val isTurnImmediate =
        metersToPoint <= configStore.getConfig().features.sounds.trigger.turnImmediateTriggerDistance
    ViaDriverApp.getSoundManager()
        .playSoundWithText(
            if (isTurnImmediate) {
                SoundAction.SoundActionType.TURN_CLOSE
            } else {
                SoundAction.SoundActionType.TURN
            },
            buildInstructionSpeech(context, metersToPoint, routePoint, aggregatedInstruction)
        )
}

/**
 * The id is recorded in each phase set before anything is spoken, so the point is not repeated in
 * that phase. A live stop that is already ARRIVED is still recorded, but nothing is spoken for it.
 */
private fun playVoiceInstructionIfNeeded(
    context: Context,
    advancedPlayedRoutePointsSet: HashSet<String>,
    immediatePlayedRoutePointsSet: HashSet<String>,
    metersToPoint: Float,
    routePoint: RoutePointUiData,
    aggregatedInstruction: InstructionUiData?,
    needToPlayInAdvance: Boolean,
    needToPlayImmediate: Boolean,
) {
    if (needToPlayInAdvance) {
        advancedPlayedRoutePointsSet.add(routePoint.id)
    }
    if (needToPlayImmediate) {
        immediatePlayedRoutePointsSet.add(routePoint.id)
    }
    if (!routePoint.isLiveStopPoint) {
        speakTurnInstruction(context, metersToPoint, routePoint, aggregatedInstruction)
    } else if (routePoint.stopState != PointState.ARRIVED) {
        speakStopInstruction(context, metersToPoint, routePoint)
    }
}

/**
 * Called on each location update. It returns early once nextRoutePoint's id is in both sets.
 * Otherwise it goes on only when the snapped distance is within the advance maximum, or when the
 * raw location is approaching the turn.
 */
suspend fun playVoiceInstructionsIfNeeded(
    context: Context,
    advancedPlayedRoutePointsSet: HashSet<String>,
    immediatePlayedRoutePointsSet: HashSet<String>,
    nextRoutePoint: RoutePointUiData,
    snappedLocation: LatLngBearing,
    currentLocation: Location,
    aggregatedInstruction: InstructionUiData? = null
) {
    val isNextRoutePointChangedForAdvance =
        !advancedPlayedRoutePointsSet.contains(nextRoutePoint.id)
    val isNextRoutePointChangedForImmediate =
        !immediatePlayedRoutePointsSet.contains(nextRoutePoint.id)
    if (!isNextRoutePointChangedForAdvance && !isNextRoutePointChangedForImmediate) {
        return
    }

    val distanceToNextPoint = distanceBetween(snappedLocation, nextRoutePoint.location)
    val isCloseToTurn = NavigationGeoUtils.isApproachingTurn(currentLocation, nextRoutePoint.location)
    // Example with a 150 m advance minimum and a 30 m immediate distance: at 200 m only the
    // advance prompt plays, at 20 m only the immediate prompt plays, and at 80 m neither plays. A
    // point first seen at 20 m never gets its advance prompt.
    if (distanceToNextPoint <= ViaDriverApp.getConfigStore().getConfig().features.sounds.trigger.turnAdvancedTriggerMaxDistance || isCloseToTurn) {
        val instructionData = routePointInstructionData(
            nextRoutePoint = nextRoutePoint, snappedLocation = snappedLocation, aggregatedInstruction = aggregatedInstruction
        )
        // This is the aerial distance from the snapped location, recomputed inside
        // routePointInstructionData; the aggregated instruction passes through that call
        // unchanged.
        val metersToPoint = instructionData.aerialDistanceToNextPointInMeter
        val isFarEnoughToPlayInAdvance = metersToPoint >= ViaDriverApp.getConfigStore().getConfig().features.sounds.trigger.turnAdvancedTriggerMinDistance
        val isCloseEnoughToPlayImmediate = metersToPoint <= ViaDriverApp.getConfigStore().getConfig().features.sounds.trigger.turnImmediateTriggerDistance

        val needToPlayInAdvance =
            isNextRoutePointChangedForAdvance && isFarEnoughToPlayInAdvance
        val needToPlayImmediate =
            isNextRoutePointChangedForImmediate && isCloseEnoughToPlayImmediate

        // If both phases qualify together, one prompt plays and both sets record the id.
        if (needToPlayInAdvance || needToPlayImmediate) {
            playVoiceInstructionIfNeeded(
                context = context,
                advancedPlayedRoutePointsSet = advancedPlayedRoutePointsSet,
                immediatePlayedRoutePointsSet = immediatePlayedRoutePointsSet,
                metersToPoint = metersToPoint,
                routePoint = nextRoutePoint,
                aggregatedInstruction = instructionData.aggregatedInstruction,
                needToPlayInAdvance = needToPlayInAdvance,
                needToPlayImmediate = needToPlayImmediate
            )
        }
    }
}

suspend fun routePointToNavigationInstructionData(
    routePoint: RoutePointUiData,
    currentLocation: LatLng2,
    aggregatedInstruction: InstructionUiData?,
): NavigationInstructionData {
    // Computed on the Default dispatcher; this is aerial meters, not route distance.
    return withContext(Dispatchers.Default) {
        val distanceMeters = distanceBetween(currentLocation, routePoint.location)
        NavigationInstructionData(
            aerialDistanceToNextPointInMeter = distanceMeters,
            instructionRoutePoint = routePoint,
            aggregatedInstruction = aggregatedInstruction,
        )
    }
}

/**
 * A live stop with a WAIT task shows the TERMINAL type. Once the current stop has arrived, the
 * distance is forced to 0. A null task role is treated as RIDER for the label. The subtitle is the
 * instruction target's name, if there is one.
 */
fun buildNavigationInstruction(
    routePoint: RoutePointUiData,
    currentLocation: LatLng2,
    iconType: NavigationInstructionUiData.IconType,
    currentTaskType: StopRole?,
    isNextTurnVisible: Boolean,
    isCurrentStopArrived: Boolean,
): NavigationInstructionUiData {
    val instructionType =
        if (routePoint.isLiveStopPoint && currentTaskType == StopRole.WAIT) {
            InstructionTypeUiData.TERMINAL
        } else {
            routePoint.instruction?.type?.toInstructionTypeUiData()
        }

    val distance = if (isCurrentStopArrived) {
        0f
    } else {
        distanceToRoutePoint(currentLocation, routePoint)
    }

    val distanceLabel = distanceLabel(
        feet = distance,
        isNextPointStopPoint = routePoint.isLiveStopPoint,
        taskType = currentTaskType ?: StopRole.RIDER
    )
    val targetLabel =
        routePoint.instruction?.target?.name

    return NavigationInstructionUiData(
        title = distanceLabel,
        subtitle = targetLabel,
        instructionType = instructionType,
        iconType = iconType,
        instruction = routePoint.instruction,
        isNextTurnVisible = isNextTurnVisible
    )
}

/**
 * Decides only for a stop HEADING_TOWARDS. The route trigger needs its flag, GPS accuracy under
 * the required value, and a route distance under the threshold. The aerial trigger needs the
 * advanced flag and a non-null aerial distance; it first updates the status, then requires both
 * thresholds to have been reached. Any other stop, or no trigger, gives a no-op result with no
 * stop id.
 */
fun createImHereRequest(
    stop: RoutePointUiData?,
    snappedLocationData: SnappedLocationData,
    routeDistanceToCurrentStopPoint: Float?,
    aerialDistanceToCurrentStop: Float?,
    advancedAutoImHereStatus: AdvancedAutoImHereStatus?,
    imHereState: ImHereState?,
): AutoImHereData {
    if (stop?.stopState == PointState.HEADING_TOWARDS) {
        val isRouteDistanceAutoImHere = routeDistanceToCurrentStopPoint?.let {
            isRouteDistanceAutoImHere(snappedLocationData.getAccuracy(), it)
        } == true
        // The route distance is reported unless the advanced branch runs with an aerial distance,
        // in which case the aerial distance replaces it.
        var analyticsDistance: Float? = routeDistanceToCurrentStopPoint
        val isAerialDistanceAutoImHere = if (FeatureFlags.isAdvancedAutoImHereEnabled()) {
            if (aerialDistanceToCurrentStop != null) {
                analyticsDistance = aerialDistanceToCurrentStop
                updateAutoImHereAdvanced(aerialDistanceToCurrentStop, stop.id, advancedAutoImHereStatus)
                advancedAutoImHereStatus?.isDidReachBothThresholds == true
            } else {
                false
            }
        } else {
            false
        }
        if (isRouteDistanceAutoImHere || isAerialDistanceAutoImHere) {
            // When both triggers fire, the route-distance reason wins.
            val reason = if (isRouteDistanceAutoImHere) {
                AutoImHereReason.route_distance_auto
            } else {
                AutoImHereReason.aerial_distance_auto
            }

            // The request performs only when imHereState is valid. Otherwise the result is marked
            // as prevented by earliness only when a state exists and it is not yet valid by time.
            return if (imHereState?.isValid == true) {
                AutoImHereData(
                    stopId = stop.id,
                    shouldPerform = true,
                    analyticsDistance = analyticsDistance,
                    reason = reason
                )
            } else {
                AutoImHereData(
                    stopId = stop.id,
                    shouldPerform = false,
                    analyticsDistance = analyticsDistance,
                    isPreventedByEarliness = imHereState != null && imHereState.isValidByTime.not(),
                    reason = reason
                )
            }
        }
    }
    return AutoImHereData(shouldPerform = false)
}

/**
 * Both comparisons are strict and read the autoIMHere config on each call.
 */
private fun isRouteDistanceAutoImHere(accuracy: Float, routeDistance: Float) =
    FeatureFlags.isAutoIMHereEnabled() &&
            accuracy < getAutoIMHere().gpsAccuracyRequiredInMeters &&
            routeDistance < getAutoIMHere().distanceThresholdToTriggerInMeters

/**
 * Keeps an entrance/exit state on the caller's status object. At or inside the entrance distance,
 * the stop is marked as entered and an entrance event is sent. After that, the first two branches
 * handle every call, so the entrance event is sent once. Leaving to the exit distance or beyond
 * marks the exit. A null status changes nothing.
 */
private fun updateAutoImHereAdvanced(
    aerialDistanceToCurrentStop: Float,
    stopId: String,
    advancedAutoImHereStatus: AdvancedAutoImHereStatus?,
) {
    Timber.d("updateAutoImHereAdvanced() called with: aerialDistanceToCurrentStop = [$aerialDistanceToCurrentStop]")
    val advancedAutoImHere = ViaDriverApp.getConfigStore().getConfig().features.ride.autoIMHere.advancedAutoImHere

    advancedAutoImHereStatus?.let {
        when {
            it.didReachEntranceThresholdMeters &&
                    aerialDistanceToCurrentStop >= advancedAutoImHere.exitThresholdMeters -> {
                Timber.d("updateAutoImHereAdvanced: got into exit th")
                // The exit event is sent only while both thresholds are not yet reached, but the
                // exit flag is set on every call in this branch.
                if (!it.isDidReachBothThresholds) {
                    AnalyticsTracker.getInstance()
                        .dispatchEvent(ImHereAdvancedEvent.ImHereAdvancedExitThresholdReached(stopId, aerialDistanceToCurrentStop))
                }
                it.setDidReachExitThresholdMeters(true)
            }

            // Having entered but not yet reached the exit distance leaves the state unchanged, so
            // wandering inside the zone triggers nothing.
            it.didReachEntranceThresholdMeters && aerialDistanceToCurrentStop < advancedAutoImHere.exitThresholdMeters -> {
                // do nothing
            }

            aerialDistanceToCurrentStop <= advancedAutoImHere.entranceThresholdMeters -> {
                Timber.d("updateAutoImHereAdvanced: got into entrance th")
                AnalyticsTracker.getInstance()
                    .dispatchEvent(
                        ImHereAdvancedEvent.ImHereAdvancedEntranceThresholdReached(
                            stopId,
                            aerialDistanceToCurrentStop
                        )
                    )
                it.didReachEntranceThresholdMeters = true
            }
        }
    }
}
