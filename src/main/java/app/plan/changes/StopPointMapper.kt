package app.plan.changes

import app.cityconfig.FeatureFlags
import app.common.AnalyticsTracker
import app.common.IntRangePicker
import app.common.StringHelper
import app.extensions.earliestBookingWindow
import app.extensions.findLargestAtMost
import app.extensions.formatDecimal
import app.extensions.toStopTime
import app.extensions.toStopTimeFromWindows
import json.GsonProvider
import app.navigation.ui.InstructionUiData
import app.navigation.ui.RoutePointsUiData
import app.navigation.ui.isStopPoint
import app.navigation.ui.toLatLng
import via.driver.R
import app.sheets.isCurrentStopStatus
import tasklists.findActivePickups
import snapping.SnappedLocationData
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import maps.overlays.LatLng2
import timber.log.Timber
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.ContentType
import via.driver.network.response.config.features.PaymentMethodType
import via.driver.network.response.config.features.PaymentOnBoardMethod
import via.driver.network.response.config.features.Timeliness
import via.driver.v2.analytics.events.GetPlanIdSyncGetRoutePlanId
import via.driver.v2.analytics.events.GetPlanIdUnsyncGetRoutePlanId
import via.driver.v2.analytics.events.PaymentMethodNullAttributes
import via.driver.v2.model.PointState
import via.driver.v2.model.navigation.GeoDetails
import via.driver.v2.model.navigation.Instruction
import via.driver.v2.model.navigation.RoutePoint
import via.driver.v2.model.plan.PointStatus
import via.driver.v2.model.shift.PlannedTripsData
import via.driver.v2.network.navigation.RoutePointUiData
import via.driver.v2.network.navigation.RouteTaskEstimatedTimes
import via.driver.v2.network.navigation.isLastStopPoint
import via.driver.v2.network.plan.ActionType
import via.driver.v2.network.plan.AssignedRouteTrips
import via.driver.v2.network.plan.AssignedTrip
import via.driver.v2.network.plan.BookingWindow
import via.driver.v2.network.plan.BreakTask
import via.driver.v2.network.plan.GetCurrentRouteResponse
import via.driver.v2.network.plan.GetPlanResponse
import via.driver.v2.network.plan.NoShowAction
import via.driver.v2.network.plan.Payment
import via.driver.v2.network.plan.PaymentMethod
import via.driver.v2.network.plan.RideTask
import via.driver.v2.network.plan.StopPoint
import via.driver.v2.network.plan.WaitTask
import via.driver.v2.network.plan.WaitTaskStatus
import via.driver.v2.network.plan.WaitingType
import via.driver.v2.plan.ExecutionPlanState
import via.driver.v2.stops.BreakTaskData
import via.driver.v2.stops.PaymentOption
import via.driver.v2.stops.VelveRenData
import via.driver.v2.stops.ScheduledForDataWindow
import via.driver.v2.stops.StopPointData
import via.driver.v2.stops.StopTask.VelveRen2
import via.driver.v2.stops.StopPointTask.TaskStatus
import via.driver.v2.stops.StopPointTask.TaskStatus.ArrivedStatus
import via.driver.v2.stops.StopPointTask.TaskStatus.BreakStatus2
import via.driver.v2.stops.StopTimerData
import via.driver.v2.stops.TasksAmount
import via.driver.v2.stops.ValidatorType
import via.driver.v2.stops.WaitTaskData
import java.util.Currency
import java.util.concurrent.TimeUnit

/**
 * Determines scheduled time display window for a stop point.
 *
 * When driver is heading towards the stop ([PointState.HEADING_TOWARDS]),
 * the scheduled time should be shown based on the configured booking window part in timeliness feature:
 * - [Timeliness.BookingWindowPart.START]: displays startTs (beginning of booking window)
 * - [Timeliness.BookingWindowPart.MIDDLE]: displays the middle of the window or plannedArrivalTs for non-booking windows
 * - [Timeliness.BookingWindowPart.END]: displays endTs (end of booking window)
 *
 * For active stops (after driver arrives), uses the stop's planned timing directly; when the planned
 * window is shorter than two minutes only the arrival time is shown.
 *
 * @param stopState Current state of the stop
 * @param stopPlannedArrivalTs Planned arrival timestamp for the stop
 * @param stopPlannedDepartureTs Planned departure timestamp for the stop (nullable)
 * @return ScheduledForDataWindow with appropriate scheduled time display based on state
 */
private fun resolveStopTiming(
    stopState: PointState,
    stopPlannedArrivalTs: Double,
    stopPlannedDepartureTs: Double?,
): ScheduledForDataWindow {
    return if (stopState == PointState.HEADING_TOWARDS) {
        val configStore = ViaDriverApp.getConfigStore()
        var startTs = stopPlannedArrivalTs

        when (configStore.config.features.timeliness.bookingWindowPart) {
            Timeliness.BookingWindowPart.START -> Unit
            // For example, arrival 1000 and departure 1600 give 1300. Without a departure the
            // average equals the arrival.
            Timeliness.BookingWindowPart.MIDDLE -> startTs = (startTs + (stopPlannedDepartureTs ?: startTs)) / 2
            Timeliness.BookingWindowPart.END -> stopPlannedDepartureTs?.let {
                startTs = it
            }
        }
        // toLong truncates any fractional seconds.
        ScheduledForDataWindow(startTs = startTs.toLong())
    } else {
        // A missing departure makes the difference negative, so only the arrival is shown. For
        // example, arrival 1000 and departure 1090 give 90 s, which is under 120, so a single time
        // of 1000 is shown.
        if ((stopPlannedDepartureTs ?: 0.0) - stopPlannedArrivalTs < TimeUnit.MINUTES.toSeconds(2L)) {
            ScheduledForDataWindow(startTs = stopPlannedArrivalTs.toLong())
        } else {
            ScheduledForDataWindow(
                startTs = stopPlannedArrivalTs.toLong(),
                endTs = stopPlannedDepartureTs?.toLong(),
            )
        }
    }
}

/**
 * Determines scheduled time display window based on the resolved [PointState].
 *
 * When driver is heading towards the stop ([PointState.HEADING_TOWARDS]),
 * the earliest booking window across all tasks is displayed.
 *
 * For active stops (after driver arrives), uses the time window built from the tasks' windows.
 *
 * @param stopState Current state of the stop
 * @param tasks List of riders for the stop
 * @return ScheduledForDataWindow with appropriate scheduled time display based on state
 */
private fun resolveTaskTiming(stopState: PointState, tasks: List<VelveRenData>): ScheduledForDataWindow {
    // Heading towards the stop shows the earliest booking window of the tasks; after arrival, the
    // window is built from all task windows.
    return if (stopState == PointState.HEADING_TOWARDS) {
        tasks.earliestBookingWindow().toStopTime()
    } else {
        tasks.toStopTimeFromWindows()
    }
}

private fun findPlannedTripsData(
    assignedTrips: List<AssignedTrip>?,
    assignedRouteTrips: List<AssignedRouteTrips>?,
    stopTripId: String?,
): PlannedTripsData? {
    // The route is matched through the trip's routeTripId. With no trip, the else branch is taken
    // regardless of the route match.
    val trip = assignedTrips?.firstOrNull { it.tripId == stopTripId }
    val route = assignedRouteTrips?.firstOrNull { it.routeTripId == trip?.routeTripId }
    return if (trip != null && route != null) {
        PlannedTripsData(
            isOutboundDirection = trip.directionId != null && trip.directionId == 0,
            null,
            0.0,
            isTripActive = true,
            lineColor = route.color,
            lineTextColor = route.routeTextColor,
            tripLongName = route.longName,
            tripShortName = route.shortName,
            null,
            0.0,
            tripId = trip.tripId,
            tripIdForSortingStops = stopTripId,
        )
    } else {
        // An unmatched trip id still yields data with no colors or names, so the id is kept. Only
        // a null id returns null.
        stopTripId?.let {
            PlannedTripsData(
                isOutboundDirection = false,
                null,
                0.0,
                isTripActive = true,
                null,
                null,
                null,
                null,
                null,
                0.0,
                "",
                tripIdForSortingStops = it,
            )
        }
    }
}

private fun buildCornerAndPlaceText(geoDetails: GeoDetails?): String? {
    if (geoDetails == null) return null

    val configStore = ViaDriverApp.getConfigStore()
    // Place text is shown only when display is enabled and the content type is EXTRA_GEO_INFO.
    // With ARRIVA_CODES, the same field is parsed as transit codes instead.
    val placeText =
        if (configStore.config.features.placeOfBusiness.needToDisplay &&
            configStore.config.features.placeOfBusiness.contentType == ContentType.EXTRA_GEO_INFO
        ) {
            geoDetails.placeOfBusiness
        } else {
            null
        }

    // For example, a corner and a place give "corner, place". Place text alone is used only
    // without a corner, and neither gives an empty string rather than null.
    return buildString {
        geoDetails.corner?.let {
            this.append(it)
            placeText?.let { this.append(", $it") }
            return@buildString
        }
        placeText?.let { append(it) }
    }
}

private fun getBookingWindowForTask(rideTask: RideTask): BookingWindow? {
    val configStore = ViaDriverApp.getConfigStore()

    // Dropoff booking windows are hidden unless the timeliness config enables them. Pickups always
    // keep theirs.
    if (!configStore.config.features.timeliness.showScheduledTimeForDropoff && rideTask.type == RideTask.VelveRenType.DROPOFF) {
        return null
    }
    return rideTask.bookingWindow
}

private fun sumPendingPassengers(rideTasks: List<VelveRenData>): Int {
    return rideTasks.sumOf {
        // Counts passengers rather than tasks, and only tasks for which isCurrentStopStatus holds.
        // Dropoffs count as pending.
        if (!it.isPickup && it.isCurrentStopStatus()) it.numberOfPassengers else 0
    }
}

private fun sumOnboardPassengers(rideTasks: List<VelveRenData>): Int {
    return rideTasks.sumOf {
        // Pickups in a current status count as onboard, weighted by numberOfPassengers.
        if (it.isPickup && it.isCurrentStopStatus()) it.numberOfPassengers else 0
    }
}

private fun createArrivedStopData(
    planMediator: ExecutionPlanState,
    isArrived: Boolean,
    riderTasks: List<VelveRenData>,
    arrivalTs: Long,
    isForceToWaitAtStop: Boolean,
    plannedDepartureTs: Double?,
): StopTimerData? {
    if (isArrived.not()) return null
    val activeVelveRen = findActivePickups(riderTasks)
    val activePickupTasks =
        activeVelveRen
    return buildPickupWaitInfo(
        planMediator = planMediator,
        activePickupTasks = activePickupTasks,
        arrivalTsSec = arrivalTs,
        isForceToWaitAtStop = isForceToWaitAtStop,
        plannedDepartureTs = plannedDepartureTs,
    )
}

private fun resolveWaitTaskStatus(
    waitTask: WaitTask,
    existingStop: StopPointData?,
): TaskStatus =
    when {
        // PRE_EXECUTION and ACTIVE map to ArrivedStatus (not started), while IN_PROGRESS maps to
        // BreakStatus2 (started). A task with no status but a recorded start is also treated as
        // started.
        waitTask.status == WaitTaskStatus.PRE_EXECUTION || waitTask.status == WaitTaskStatus.ACTIVE -> ArrivedStatus
        waitTask.status == WaitTaskStatus.IN_PROGRESS || (waitTask.status == null && waitTask.actualStartTs != null) -> BreakStatus2
        else -> existingStop?.waitTasks?.find { it.id == waitTask.id }?.taskStatus ?: ArrivedStatus
    }

/**
 * Compares the session's execution plan ID with the plan ID of the current route and updates
 * the analytics tracker's started state when their sync state changes.
 *
 * @param currentExecutionPlanId The current execution plan ID in the session state
 * @param executionPlanId The plan ID from the current sync state to compare against
 * @param routeId The route ID used for analytics event logging
 *
 * Analytics behavior:
 * - When the IDs differ and the tracker is started: logs [GetPlanIdUnsyncGetRoutePlanId] and marks the tracker as not started
 * - When the IDs match and the tracker is not started: logs [GetPlanIdSyncGetRoutePlanId] and marks the tracker as started
 *
 * Note: Analytics events are only logged when both plan IDs are not null.
 */
fun syncExecutionPlan(
    currentExecutionPlanId: String?,
    executionPlanId: String?,
    routeId: String,
) {
    val analyticsTracker = AnalyticsTracker.getInstance()
    // Two null ids count as equal. The tracker is then marked started without logging an event.
    if (executionPlanId != currentExecutionPlanId && analyticsTracker.isStarted()) {
        if (currentExecutionPlanId != null && executionPlanId != null) {
            AnalyticsTracker.getInstance().dispatchEvent(
                GetPlanIdUnsyncGetRoutePlanId(
                    getPlanId = currentExecutionPlanId,
                    getRoutePlanId = executionPlanId,
                    routeId = routeId,
                ),
            )
        }
        analyticsTracker.setStarted(false)
    } else if (executionPlanId == currentExecutionPlanId && !analyticsTracker.isStarted()) {
        if (currentExecutionPlanId != null && executionPlanId != null) {
            AnalyticsTracker.getInstance().dispatchEvent(
                GetPlanIdSyncGetRoutePlanId(
                    getPlanId = currentExecutionPlanId,
                    getRoutePlanId = executionPlanId,
                    routeId = routeId,
                ),
            )
        }
        analyticsTracker.setStarted(true)
    }
}

/**
 * Determines if two [RideTask] instances belong to the same rider.
 *
 * The function compares riders based on a three-tier hierarchical identifier system:
 * 1. [RideTask.requestId] - Primary identifier
 * 2. [RideTask.riderExternalId] - Secondary identifier (used if requestId is null)
 * 3. [RideTask.qrCode] - Tertiary identifier (used if both requestId and riderExternalId are null)
 *
 * Matching priority:
 * - The first identifier present in [task] decides the result; it is compared with the same identifier of [taskToCompare]
 * - If all identifiers of [task] are null, the function returns false (no identity match)
 * - All comparisons use structural equality (==)
 *
 * @param taskToCompare [RideTask] instance to compare against
 * @return true if both objects represent the same rider identity, false otherwise
 */
private fun isSameRiderIdentity(
    task: RideTask,
    taskToCompare: RideTask,
): Boolean =
    when {
        // Not symmetric: only the identifiers present in task are checked. A task with only a
        // qrCode never matches by requestId.
        task.requestId != null -> task.requestId == taskToCompare.requestId
        task.riderExternalId != null -> task.riderExternalId == taskToCompare.riderExternalId
        task.qrCode != null -> task.qrCode == taskToCompare.qrCode
        else -> false
    }

/**
 * Uses the same identifier precedence as isSameRiderIdentity, applied to VelveRenData.
 */
fun isSameVelveRenIdentity(task: VelveRenData, taskToCompare: VelveRenData): Boolean =
    when {
        task.rideId != null -> task.rideId == taskToCompare.rideId
        task.riderExternalId != null -> task.riderExternalId == taskToCompare.riderExternalId
        task.qrCode != null -> task.qrCode == taskToCompare.qrCode
        else -> false
    }

/**
 * Checks if two RideTask instances belong to the same rider but are different tasks.
 */
private fun isDuplicateVelveRen(
    task: RideTask,
    taskToCompare: RideTask,
): Boolean = isSameRiderIdentity(task, taskToCompare) && task.id != taskToCompare.id

/**
 * Validates if all stops in the route are completed.
 */
fun allStopsCompleted(stops: List<StopPointData>?): Boolean = stops?.all { it.isStopComplete } ?: true

/**
 * Determines if automatic task execution is allowed.
 *
 * Auto-execution is controlled by two conditions:
 * 1. Feature flag must be enabled in app configuration
 * 2. The plan must allow auto-execution
 *
 * Both conditions must be true for automatic task execution to be allowed.
 *
 * @param allowAutoExecution Plan-level auto-execution setting
 * @return true if auto-execution is allowed, false otherwise
 */
private fun canAutoPerformTasks(allowAutoExecution: Boolean): Boolean = FeatureFlags.isAutoPerformRiderTasksEnabled() && allowAutoExecution

/**
 * Validates if index is within route bounds.
 */
private fun isIndexOnRoute(
    indexOnRoute: Int,
    routeSize: Int,
): Boolean = indexOnRoute in 0..<routeSize

/**
 * A dropoff is treated as the rider's last one when no other task in the plan belongs to the same rider.
 */
private fun isLastDropoffForRider(
    task: RideTask,
    allTasks: List<RideTask>,
): Boolean {
    if (task.type == RideTask.VelveRenType.DROPOFF) {
        // The task compares against every plan task, including itself; a matching id excludes
        // itself. Any other task of the same rider, pickup or dropoff, makes this false.
        val hasNotLastDropoff = allTasks.none { isDuplicateVelveRen(task, it) }
        return hasNotLastDropoff
    } else {
        return false
    }
}

fun isRouteOfPlan(
    routeResponse: GetCurrentRouteResponse,
    planMediator: ExecutionPlanState,
): Boolean = planMediator.getExecutionPlanId() == routeResponse.executionPlanId

fun reportNullPaymentAttributes(
    planId: String?,
    method: PaymentMethod,
) {
    if (method.displayName == null || method.type == null || method.payOnBoard == null) {
        AnalyticsTracker.getInstance().dispatchEvent(
            PaymentMethodNullAttributes(
                planId = planId,
                isDisplayNameNull = method.displayName == null,
                isTypeNull = method.type == null,
                isPayOnBoardNull = method.payOnBoard == null,
            ),
        )
    }
}

/**
 * Calculate end ts for wait task.
 * For DURATION_SECONDS the end ts is the actual start time plus the configured duration;
 * for UNTIL_TS it is the planned end timestamp.
 *
 * @param serverActualStartTs Server time when the waiting task actually was started
 * @param waitingType Type of waiting configuration (DURATION_SECONDS or UNTIL_TS)
 * @param durationSec Duration in seconds for DURATION_SECONDS type
 * @param plannedEndTs Planned end timestamp for UNTIL_TS type
 * @param isStopPointArrived Boolean whether driver arrived or has not arrived to the stop point yet
 * @return Calculated end timestamp in seconds, or null when it cannot be calculated
 */
fun calculateWaitEndTs(
    serverActualStartTs: Double?,
    waitingType: WaitingType,
    durationSec: Double?,
    plannedEndTs: Double?,
    isStopPointArrived: Boolean,
): Double? =
    if (isStopPointArrived && serverActualStartTs != null) {
        when {
            // A duration or planned end that is zero or negative yields no end. For example, start
            // 1000 and duration 300 give 1300.
            waitingType == WaitingType.DURATION_SECONDS && durationSec != null && durationSec > 0 -> serverActualStartTs + durationSec
            waitingType == WaitingType.UNTIL_TS && plannedEndTs != null && plannedEndTs > 0 -> plannedEndTs
            else -> null
        }
    } else {
        null
    }

/**
 * Gets duration for break based on regulated break flag.
 * When regulated break is enabled, returns 0 duration.
 *
 * @param breakTask BreakTask object containing server data
 * @return Duration in seconds or null if not set
 */
private fun getBreakDuration(breakTask: BreakTask): Double? {
    val isRegulatedBreakEnabled = breakTask.isRegulatedBreak
    // A regulated break reports a duration of 0. The end timestamp in mapBreakTasks is still
    // computed from durationSeconds.
    return if (isRegulatedBreakEnabled) {
        0.0
    } else {
        breakTask.durationSeconds
    }
}

/**
 * Builds information about the pickup delay (if any) for the current tasks.
 *
 * Multiple riders can be late, but only the rider with the longest no-show delay is kept.
 *
 * The planned departure time is kept only when the driver is forced to wait at the stop.
 */
fun buildPickupWaitInfo(
    planMediator: ExecutionPlanState,
    activePickupTasks: List<VelveRenData>,
    arrivalTsSec: Long,
    isForceToWaitAtStop: Boolean,
    plannedDepartureTs: Double?,
): StopTimerData? {
    // mapStopPoints always passes a planned departure, so in that path a null result comes only
    // from createArrivedStopData when the stop is not arrived.
    if (activePickupTasks.isEmpty() && plannedDepartureTs == null) return null

    // No-show windows are matched against the arrival in user time. calculateNoShowDelay still
    // receives the raw arrivalTsSec.
    val arrivalTs = toUserTime(arrivalTsSec.toDouble(), planMediator.getPlanServerTsDeltaSeconds()).toLong()

    var maxOverdueDelay = 0.0
    var maxOverdueRiderId: String? = null

    // Only the first no-show window containing the arrival is used for each rider. A rider with no
    // matching window contributes 0.
    activePickupTasks.forEach { task ->
        val noShowAction =
            task
                .actionDetails
                ?.noShowDetails
                ?.firstOrNull { arrivalTs.toDouble() in it.startTs..it.endTs }

        val delay = calculateNoShowDelay(planMediator, noShowAction, arrivalTsSec)

        // Because the maximum starts at 0.0, only positive delays record a rider. On ties the
        // earlier task in the list is kept.
        if (delay > maxOverdueDelay) {
            maxOverdueDelay = delay
            maxOverdueRiderId = task.id
        }
    }

    // The departure time is only kept when the driver has to wait at the stop
    val effectivePlannedDepartureTs = if (isForceToWaitAtStop) plannedDepartureTs else null

    return StopTimerData(
        taskId = maxOverdueRiderId,
        waitAtStationTimerEndTs = effectivePlannedDepartureTs,
        noShowTimerEndTs = maxOverdueDelay,
    )
}

fun buildTaskCounts(tasks: List<VelveRenData>): TasksAmount {
    val pending = sumPendingPassengers(tasks)
    val onboard = sumOnboardPassengers(tasks)
    return TasksAmount(pending, onboard)
}

/**
 * Builds a list of available payment methods for the selected payment display type.
 *
 * @param planId Current plan ID used for analytics tracking
 * @param payment Payment data containing current and alternative payment methods
 * @return Immutable list of payment method options, or an empty list if current payment method is missing
 */
fun buildPaymentMethods(
    planId: String?,
    payment: Payment?,
): List<PaymentOption> {
    // Without a current method, no options are returned even if available methods exist.
    payment?.currentPaymentMethod ?: return emptyList()

    return buildList {
        addAll(
            payment.availablePaymentMethods
                ?.flatMap { buildPaymentMethodList(planId, payment, it) }
                ?: emptyList(),
        )
    }.toList()
}

private fun mapBreakTasks(
    planMediator: ExecutionPlanState,
    breakTasks: List<BreakTask>,
    stopId: String,
    isStopPointArrived: Boolean,
): List<BreakTaskData> =
    buildList {
        breakTasks.forEach {
            val actualStartTs = it.actualStartTs
            // A break is active once it has a positive actual start; zero counts as not started.
            val status = if (actualStartTs != null && actualStartTs > 0) BreakStatus2 else ArrivedStatus

            add(
                BreakTaskData(
                    id = it.id,
                    stopPointId = stopId,
                    taskStatus = status,
                    actualStartTs = actualStartTs,
                    endTsSec =
                        calculateWaitEndTs(
                            serverActualStartTs = actualStartTs,
                            waitingType = it.waitingType,
                            durationSec = it.durationSeconds,
                            plannedEndTs = it.plannedEndTs,
                            isStopPointArrived = isStopPointArrived,
                        ),
                    plannedStartTs = it.plannedStartTs,
                    plannedEndTs = it.plannedEndTs,
                    fixedDurationSec = getBreakDuration(it),
                    waitingType = it.waitingType,
                    planServerTsDeltaFromUserTsSeconds = planMediator.getPlanServerTsDeltaSeconds(),
                    tags = it.tags,
                ),
            )
        }
    }

private fun buildCurrentPaymentMethod(
    planId: String?,
    payment: Payment?,
): PaymentOption? =
    payment
        ?.currentPaymentMethod
        ?.let { paymentMethod ->
            buildPaymentMethod(planId, payment, paymentMethod)
        }

private fun buildPaymentMethod(
    planId: String?,
    payment: Payment,
    paymentMethod: PaymentMethod,
): PaymentOption {
    val payOnBoardMethods =
        ViaDriverApp
            .getConfigStore()
            .config.features.tasksList.paymentMethods.paymentOnBoardMethods
    // A single current method is expanded only with the first configured on-board method.
    // buildPaymentMethodList creates one option per configured method.
    return if (paymentMethod.payOnBoard == true && payOnBoardMethods.isNotEmpty()) {
        buildOnBoardPaymentMethod(
            planId = planId,
            payment = payment,
            paymentMethod = paymentMethod,
            paymentOnBoardMethod = payOnBoardMethods.first(),
            paymentId = paymentMethod.id,
        )
    } else {
        buildPaymentMethodItem(
            planId = planId,
            payment = payment,
            paymentMethod = paymentMethod,
        )
    }
}

private fun mapInstruction(instruction: Instruction?): InstructionUiData? =
    instruction?.let {
        InstructionUiData(
            type = it.type,
            direction = it.direction,
            target = it.target,
            voiceInstructions = it.voiceInstructions,
            aggregatedInstructions = it.aggregatedInstructions,
        )
    }

private fun buildPaymentMethodItem(
    planId: String?,
    payment: Payment,
    paymentMethod: PaymentMethod,
): PaymentOption {
    val currencyCode = payment.currency
    val currency =
        if (currencyCode != null) {
            // Currency.getInstance throws IllegalArgumentException for a code that is not a known
            // ISO 4217 code. The symbol depends on the default locale.
            Currency.getInstance(currencyCode).symbol
        } else {
            null
        }
    // The branches are checked in order. Pay-on-board with an external validator yields its
    // numeric type, pay-on-board without one yields ValidatorNone, and a method the rider must
    // present yields ValidatorPending.
    val validatorType =
        when {
            paymentMethod.payOnBoard == true && paymentMethod.externalValidatorType != null -> {
                ValidatorType.ValidatorTypeValue(paymentMethod.externalValidatorType!!.toInt())
            }

            paymentMethod.payOnBoard == true -> {
                ValidatorType.ValidatorNone
            }

            paymentMethod.riderShouldPresentPaymentMethod == true -> {
                ValidatorType.ValidatorPending
            }

            else -> {
                ValidatorType.ValidatorUnknown
            }
        }

    // The analytics report runs for every built option, before nulls are replaced by "" and false
    // below.
    reportNullPaymentAttributes(planId, paymentMethod)

    return PaymentOption(
        id = paymentMethod.id,
        type = paymentMethod.type ?: "",
        name = paymentMethod.displayName ?: "",
        amount = paymentMethod.amountToPay,
        cost = "${currency.orEmpty()}${paymentMethod.amountToPay?.formatDecimal(2).orEmpty()}",
        payOnBoard = paymentMethod.payOnBoard ?: false,
        action = validatorType,
        hasExternalValidatorType = paymentMethod.externalValidatorType != null,
    )
}

private fun buildOnBoardPaymentMethod(
    planId: String?,
    payment: Payment,
    paymentMethod: PaymentMethod,
    paymentOnBoardMethod: PaymentOnBoardMethod,
    paymentId: Int,
): PaymentOption {
    val paymentMethodType = paymentOnBoardMethod.paymentMethod
    val paymentMethodId = paymentMethodType?.index
    // With no configured type, the option is typed with the cash analytics name and has a null
    // validator type.
    val paymentMethodName = paymentMethodType?.analyticsName ?: PaymentMethodType.CASH.analyticsName
    val onBoardPaymentMethod =
        paymentMethod.copy(
            id = paymentId,
            type = paymentMethodName,
            externalValidatorType = paymentMethodId,
        )

    return buildPaymentMethodItem(
        planId = planId,
        payment = payment,
        paymentMethod = onBoardPaymentMethod,
    )
}

private fun buildPaymentMethodList(
    planId: String?,
    payment: Payment,
    paymentMethod: PaymentMethod,
): List<PaymentOption> =
    buildList {
        val payOnBoardMethods =
            ViaDriverApp
                .getConfigStore()
                .config.features.tasksList.paymentMethods.paymentOnBoardMethods
        if (paymentMethod.payOnBoard == true && payOnBoardMethods.isNotEmpty()) {
            payOnBoardMethods.forEach { paymentMethods ->
                paymentMethods.paymentMethod?.let {
                    val paymentId =
                        if (isNotEmpty()) {
                            // The first on-board option keeps the original payment id. Each later
                            // one gets a random id between 10000 and 99999 that no option already
                            // in this list uses. If the picker returns null, it falls back to the
                            // original id.
                            IntRangePicker.pickRandomExcluding(
                                start = 10000,
                                end = 99999,
                                exclusions = map(PaymentOption::id),
                            ) ?: paymentMethod.id
                        } else {
                            paymentMethod.id
                        }
                    this.add(
                        buildOnBoardPaymentMethod(
                            planId = planId,
                            payment = payment,
                            paymentMethod = paymentMethod,
                            paymentOnBoardMethod = paymentMethods,
                            paymentId = paymentId,
                        ),
                    )
                }
            }
        } else {
            add(
                buildPaymentMethodItem(
                    planId = planId,
                    payment = payment,
                    paymentMethod = paymentMethod,
                ),
            )
        }
    }

/**
 * Maps RideTask list to VelveRenData list with location information.
 *
 * @param rideTasks List of ride tasks from API
 * @param stopId Identifier of the parent stop
 * @param existingStop Previous stop data for status preservation
 * @param allTasks All tasks in the plan for duplicate detection
 * @param planMediator Current plan state
 * @param address Stop address
 * @param subAddress Stop sub address
 * @return List of mapped rider task data
 */
private fun mapRideTasks(
    rideTasks: List<RideTask>,
    stopId: String,
    existingStop: StopPointData?,
    allTasks: List<RideTask>,
    planMediator: ExecutionPlanState,
    address: String?,
    subAddress: String?,
): List<VelveRenData> {
    val riderTasks = mutableListOf<VelveRenData>()

    rideTasks.forEach { task ->
        val existingRider = existingStop?.riderTasks?.find { it.id == task.id }
        // A previous status survives only while isCurrentStopStatus still holds for it; otherwise
        // the task restarts at ArrivedStatus. Identifier type and timer are carried over in both
        // cases.
        val taskStatus =
            if (existingRider != null && existingRider.isCurrentStopStatus()) {
                existingRider.taskStatus
            } else {
                ArrivedStatus
            }
        val isPickup = task.type == RideTask.VelveRenType.PICKUP
        riderTasks +=
            VelveRenData(
                id = task.id,
                stopPointId = stopId,
                taskStatus = taskStatus,
                isKnownToUser = canAutoPerformTasks(planMediator.isAutoTaskCompletionEnabled()).not(),
                numberOfPassengers = task.numberOfPassengers,
                riderName = task.riderName.orEmpty(),
                isPickup = isPickup,
                qrCode = task.qrCode,
                actionDetails = task.actionDetails,
                rideId = task.requestId,
                bookingWindow = getBookingWindowForTask(task),
                taskNotes = task.taskNotes,
                pickupAddress = if (isPickup) address else null,
                pickupSubAddress = if (isPickup) subAddress else null,
                dropoffAddress = if (!isPickup) address else null,
                dropoffSubAddress = if (!isPickup) subAddress else null,
                riderExternalId = task.riderExternalId,
                capacityTypes = task.capacityTypes.filterNotNull(),
                currentPaymentData = buildCurrentPaymentMethod(planMediator.getExecutionPlanId(), task.payment),
                availablePaymentMethods = buildPaymentMethods(planMediator.getExecutionPlanId(), task.payment),
                identifierType = existingRider?.identifierType,
                subServices = task.subServices?.filterNotNull(),
                timer = existingRider?.timer,
                isLastDropoffForRider = isLastDropoffForRider(task, allTasks),
                requestTags = task.requestTags?.filterNotNull(),
                // The plan lists a ride's pickup until it is done: a drop-off without one has its rider on board.
                riderWasPickedUp = !isPickup && allTasks.none { it.type == RideTask.VelveRenType.PICKUP && it.requestId == task.requestId },
            )
    }

    return riderTasks
}

fun groupVelveRenUiData(velveRenUiData: List<VelveRen2>): List<RiderTasksPair> {
    val groups = mutableMapOf<String, MutableList<VelveRen2>>()
    for (task in velveRenUiData) {
        // Tasks without a ride id fall back to their own id, so each forms a separate group.
        // mutableMapOf keeps insertion order, so groups follow the input order.
        val instanceId = task.rideId ?: task.id
        groups.getOrPut(instanceId) { mutableListOf() }.add(task)
    }

    val riderTasksPairs = mutableListOf<RiderTasksPair>()
    for ((_, tasks) in groups) {
        // Only the first pickup and first dropoff of a group are kept; any further tasks in the
        // group are left out.
        val pickupTask = tasks.find { it.isPickup }
        val dropoffTask = tasks.find { !it.isPickup }

        if (pickupTask != null || dropoffTask != null) {
            riderTasksPairs.add(
                RiderTasksPair(
                    id =
                        when {
                            // The pickup address is preferred; the dropoff address is used only
                            // when the pickup has none.
                            pickupTask?.pickupAddress != null -> pickupTask.pickupAddress
                            dropoffTask != null -> dropoffTask.dropoffAddress
                            else -> null
                        },
                    pickupTask = pickupTask,
                    dropOffTask = dropoffTask,
                ),
            )
        }
    }
    return riderTasksPairs
}

fun buildRouteUiData(
    response: GetCurrentRouteResponse,
    stopPointsData: List<StopPointData>?,
): RoutePointsUiData? {
    if (stopPointsData == null) return null
    stopPointsData.firstOrNull() ?: return null

    val hiddenPoints = findHiddenPointIndices(response.routePoints, stopPointsData)
    // When the first stop is not on the route, the index is -1. Every stop point then satisfies
    // index > indexOnRoute and is shown as HEADING_TOWARDS.
    var indexOnRoute = response.routePoints.indexOfFirst { it.id == stopPointsData.first().id }

    val points =
        response.routePoints.mapIndexed { index, it ->
            val isHidden = hiddenPoints.contains(index)
            val state =
                if (it.isStopPoint()) {
                    when {
                        // Checks at the current index run first. A current stop that is neither
                        // heading towards nor arrived gets a null state.
                        index == indexOnRoute && stopPointsData.first().state == PointState.HEADING_TOWARDS -> {
                            PointState.HEADING_TOWARDS
                        }

                        index == indexOnRoute && stopPointsData.first().state == PointState.ARRIVED -> {
                            PointState.ARRIVED
                        }

                        index > indexOnRoute -> {
                            PointState.HEADING_TOWARDS
                        }

                        index < indexOnRoute -> {
                            PointState.FINISHED
                        }

                        else -> {
                            null
                        }
                    }
                } else {
                    null
                }

            RoutePointUiData(
                id = it.id,
                location = it.toLatLng(),
                isStopPoint = it.isStopPoint(),
                etaSecondsTs = it.eta,
                instruction = mapInstruction(it.instruction),
                stopState = state,
                isHidden = isHidden && state != PointState.FINISHED,
                routeEstimatedTimes =
                    it.tasks
                        ?.filter { task -> task.estimatedTimes != null }
                        ?.map { task ->
                            RouteTaskEstimatedTimes(
                                taskId = task.refId,
                                endTs = task.estimatedTimes!!.endTs,
                                startTs = task.estimatedTimes!!.startTs,
                            )
                        },
            )
        }

    return RoutePointsUiData(
        allRoutePoints = points,
        routeId = response.id,
        state = PlanEventType.NEW_ROUTE,
    )
}

/**
 * Maps all StopPoints from the response to StopPointData list.
 * Preserves task statuses from existing stops data.
 *
 * @param planResponse API response containing stop points
 * @param planMediator Containing plan related information
 * @param existingStopsData Previous stops data for status preservation
 * @return List of mapped UI data for stops
 */
fun mapStopPoints(
    planResponse: GetPlanResponse,
    planMediator: ExecutionPlanState,
    existingStopsData: List<StopPointData>?,
): List<StopPointData> {
    val allPlanTasks = mutableListOf<RideTask>()
    // All tasks are collected before mapping, so the last-dropoff check sees the riders of every
    // stop, not only this one.
    planResponse.stopPoints.forEach { allPlanTasks += it.rideTasks }

    // "-1" marks that no block id has been chosen yet. The value carries over between iterations,
    // so a stop without its own tripId inherits the block id of the stop before it.
    var currentBlockId = "-1"

    return planResponse.stopPoints.mapIndexed { index, stopPoint ->
        var plannedTripsData: PlannedTripsData? = null

        // Previous data of the same stop, used to preserve task statuses
        val existingStop = existingStopsData?.find { it.id == stopPoint.id }
        val riderTasks =
            mapRideTasks(
                rideTasks = stopPoint.rideTasks,
                stopId = stopPoint.id,
                existingStop = existingStop,
                allTasks = allPlanTasks,
                planMediator = planMediator,
                address = stopPoint.geoDetails.getIntersectionDescription(),
                subAddress = buildCornerAndPlaceText(stopPoint.geoDetails),
            )

        val isStopPointArrived = stopPoint.pointStatus == PointStatus.STOPPED_AT

        val waitTasks = mapWaitTasks(planMediator, stopPoint.waitTasks, stopPoint.id, existingStop, stopPoint.locationless)

        val breakTasks = mapBreakTasks(planMediator, stopPoint.breakTasks, stopPoint.id, isStopPointArrived)
        val tasksAmount: TasksAmount = buildTaskCounts(riderTasks)

        val uiStopPointState =
            when (stopPoint.pointStatus) {
                PointStatus.HEADING_TOWARDS -> {
                    PointState.HEADING_TOWARDS
                }

                PointStatus.STOPPED_AT -> {
                    // Only rider tasks count. A stopped-at point with only wait or break tasks is
                    // ARRIVED, not PENDING_TASKS.
                    if (riderTasks.isNotEmpty()) {
                        PointState.PENDING_TASKS
                    } else {
                        PointState.ARRIVED
                    }
                }
            }

        val isUserInTimeTs: Long? =
            stopPoint.arrivedAtStopTs?.toDouble()?.let {
                toUserTime(it, planMediator.getPlanServerTsDeltaSeconds()).toLong()
            }

        // Without a planned departure, falls back to the arrival time and then to the plan's current time.
        val previousDepartureTs = stopPoint.plannedDepartureTs ?: isUserInTimeTs?.toDouble() ?: planMediator.getPlanServerTsDeltaOrZero()
        val isShiftSwitchStop = stopPoint.isShiftSwitchStop ?: false
        // For example, a fixed timepoint stop with fixed lines enabled forces waiting. A fixed
        // non-timepoint stop forces waiting only when ignoreTimepoints is set.
        val isForceToWaitAtStop =
            stopPoint.isFixedStop &&
                ViaDriverApp.getConfigStore().config.features.fixedLines.enabled &&
                (
                    stopPoint.isTimepoint == true ||
                        ViaDriverApp
                            .getConfigStore()
                            .config.features.ride.leaveStation.ignoreTimepoints
                )

        // With no recorded arrival, the plan's current time is used as the arrival.
        val stopTimerData =
            createArrivedStopData(
                planMediator = planMediator,
                isArrived = uiStopPointState == PointState.PENDING_TASKS || uiStopPointState == PointState.ARRIVED,
                riderTasks = riderTasks,
                arrivalTs = isUserInTimeTs ?: planMediator.getPlanServerTsDeltaOrZero().toLong(),
                isForceToWaitAtStop = isForceToWaitAtStop,
                plannedDepartureTs = previousDepartureTs,
            )
        if (ViaDriverApp.getConfigStore().config.features.dayPlan.enabled) {
            // The list runs from this stop to the end of the plan, so findTripIdOrDefault only
            // looks forward.
            val blockIdLookupList = planResponse.stopPoints.subList(index, planResponse.stopPoints.size)
            currentBlockId =
                when {
                    !stopPoint.tripId.isNullOrEmpty() -> {
                        stopPoint.tripId!!
                    }

                    currentBlockId == "-1" -> {
                        // Searches the whole plan, not only the stops from this index onward. The
                        // first stop with a non-blank tripId seeds the block id for the leading
                        // stops that have none.
                        val blockIdFromFuture = planResponse.stopPoints.find { !it.tripId.isNullOrBlank() }
                        blockIdFromFuture?.tripId ?: "-1"
                    }

                    else -> currentBlockId
                }

            // Reached only when no stop in the plan has a non-blank tripId. The first non-null
            // tripId from this stop onward is then used, or this stop's own id when there is none.
            if (currentBlockId == "-1") {
                currentBlockId = findTripIdOrDefault(blockIdLookupList, stopPoint.id)
            }
            // currentBlockId is non-null here, so findPlannedTripsData always returns data.
            // Unmatched ids get the fallback entry.
            plannedTripsData =
                findPlannedTripsData(planResponse.assignedTrips, planResponse.assignedRouteTrips, currentBlockId)
        }

        StopPointData(
            id = stopPoint.id,
            state = uiStopPointState,
            location = LatLng2(stopPoint.location.lat, stopPoint.location.lng),
            address = stopPoint.geoDetails.getIntersectionDescription(),
            subAddress = buildCornerAndPlaceText(stopPoint.geoDetails),
            riderTasks = riderTasks,
            tasksAmount = tasksAmount,
            isCurrentStopPoint = planResponse.stopPoints.indexOf(stopPoint) == 0,
            waitTasks = waitTasks,
            breakTasks = breakTasks,
            stopTimerData = stopTimerData,
            arriveTsInSec = isUserInTimeTs,
            false,
            scheduledForDataWindow = resolveStopTimes(riderTasks, uiStopPointState, breakTasks.isNotEmpty(), stopPoint.plannedTs, previousDepartureTs),
            allowExternalNavigation = stopPoint.disableExternalNavigation.not(),
            plannedDepartureTsInSec = previousDepartureTs,
            isForceToWaitAtStop = isForceToWaitAtStop,
            plannedArrivalTs = stopPoint.plannedTs,
            planServerTsDeltaFromUserTsSeconds = planMediator.getPlanServerTsDeltaSeconds(),
            arrivaCodes = getTransitCodes(stopPoint.geoDetails),
            runId = planResponse.runId,
            runName = planResponse.runName,
            isShiftSwitchStop = isShiftSwitchStop,
            tripsData = plannedTripsData,
            isHidden = stopPoint.locationless,
            disablesAutoArrival = stopPoint.disableAutoArrival,
        )
    }
}

private fun mapWaitTasks(
    planMediator: ExecutionPlanState,
    waitTasks: List<WaitTask>,
    stopPointId: String,
    existingStop: StopPointData?,
    isLocationless: Boolean,
) = waitTasks.map { waitTask ->
    val taskStatus = resolveWaitTaskStatus(waitTask, existingStop)
    WaitTaskData(
        id = waitTask.id,
        stopPointId = stopPointId,
        taskStatus = taskStatus,
        actualStartTs = waitTask.actualStartTs,
        plannedStartTs = waitTask.plannedStartTs,
        plannedEndTs = waitTask.plannedEndTs,
        type = waitTask.type,
        planServerTsDeltaFromUserTsSeconds = planMediator.getPlanServerTsDeltaSeconds(),
        isLocationless = isLocationless,
    )
}

fun findTripIdOrDefault(stops: List<StopPoint>, stopPointId: String): String {
    // The first stop with a non-null tripId wins, even if that tripId is empty. Otherwise the
    // given stop id is returned.
    val nextTaskTripId = stops.find { it.tripId != null }
    return nextTaskTripId?.tripId ?: stopPointId
}

/**
 * Falls back to a generic intersection description, so the address is never null.
 */
private fun GeoDetails?.getIntersectionDescription(): String =
    this?.intersectionDescription
        ?: StringHelper.getString(AppContext.getApp(), R.string.map_stop_description_model_intersection_description)

private fun getTransitCodes(geoDetails: GeoDetails?): ArrivaCodes? {
    val configStore = ViaDriverApp.getConfigStore()
    return if (configStore.config.features.placeOfBusiness.contentType == ContentType.ARRIVA_CODES && geoDetails != null) {
        geoDetails.placeOfBusiness?.let { placeOfBusiness ->
            try {
                val type = object : TypeToken<Map<String, Map<String, Any>>>() {}.type

                // placeOfBusiness must be a JSON object of objects. Only JsonParseException and
                // its subclasses are caught and turned into null.
                val parsedObject: Map<String, Map<String, Any>> = GsonProvider.getGson().fromJson(placeOfBusiness, type)
                val codesData = parsedObject["arriva_codes"]

                codesData?.let {
                    ArrivaCodes(
                        productCode = it["product_code"]?.toString(),
                        regionCode = it["region_code"]?.toString(),
                        regionNumber = (it["region_number"] as? Number)?.toInt(),
                        fareStopCode = it["fare_stop_code"]?.toString(),
                        vehicleJourneyRef = it["vehicle_journey_ref"]?.toString(),
                        lineRef = it["line_ref"]?.toString(),
                        routeRef = it["route_ref"]?.toString(),
                        publishedLineLabel = it["published_line_label"]?.toString(),
                        externalLineRef = it["external_line_ref"]?.toString(),
                        destinationDisplay = it["destination_display"]?.toString(),
                    )
                }
            } catch (e: JsonParseException) {
                Timber.e("Transit codes weren't parsed correctly")
                null
            }
        }
    } else {
        null
    }
}

/**
 * Resolves scheduled arrival and departure times for a stop.
 * For regular stops, computes from task booking windows.
 * For stops with break tasks, uses the planned timeline from the backend directly.
 */
fun resolveStopTimes(
    tasks: List<VelveRenData>,
    stopState: PointState,
    isBreakStop: Boolean,
    stopPlannedArrivalTs: Double,
    stopPlannedDepartureTs: Double?,
): ScheduledForDataWindow =
    if (isBreakStop) {
        // Break stops use the stop's planned arrival and departure, because the booking windows
        // come only from rider tasks.
        resolveStopTiming(stopState, stopPlannedArrivalTs, stopPlannedDepartureTs)
    } else {
        resolveTaskTiming(stopState, tasks)
    }

private fun findHiddenPointIndices(
    routePoints: List<RoutePoint>,
    stopPointsData: List<StopPointData>,
): MutableList<Int> {
    val allStopPointsIndices = mutableListOf<Int>()
    val hiddenStopPointsIndices = mutableListOf<Int>()
    val hiddenPointsIndices = mutableListOf<Int>()
    collectStopIndices(
        routePoints,
        allStopPointsIndices,
        stopPointsData,
        hiddenStopPointsIndices,
    )
    collectInvisiblePoints(
        routePoints,
        hiddenStopPointsIndices,
        allStopPointsIndices,
        hiddenPointsIndices,
    )
    return hiddenPointsIndices
}

private fun collectInvisiblePoints(
    routePoints: List<RoutePoint>,
    invisibleStopsIndices: List<Int>,
    allStopPointsIndices: List<Int>,
    hiddenPointsIndices: MutableList<Int>,
) {
    for (index in routePoints.indices) {
        val isHidden = invisibleStopsIndices.contains(index)
        // Non-stop route points are hidden when the stop before or after them is invisible, so the
        // leg to or from a hidden stop is not drawn. When no stop follows, nextStopInd is null and
        // contains(null) is false.
        val nextStopInd = allStopPointsIndices.find { index < it }
        val lastStopInd = allStopPointsIndices.findLargestAtMost(index)
        val nextIsStopAndInvisible = invisibleStopsIndices.contains(nextStopInd)
        val lastIsStopAndInvisible = invisibleStopsIndices.contains(lastStopInd)
        // && binds tighter than ||, so a hidden stop is always added, and a non-stop point is
        // added only when a neighbouring stop is invisible. Stop points never inherit hiddenness
        // from their neighbours.
        if (isHidden ||
            (!routePoints[index].isStopPoint()) &&
            (nextIsStopAndInvisible || lastIsStopAndInvisible)
        ) {
            hiddenPointsIndices.add(index)
        }
    }
}

private fun collectStopIndices(
    routePoints: List<RoutePoint>,
    allStopPointsIndices: MutableList<Int>,
    stopPointsData: List<StopPointData>,
    invisibleStopsIndices: MutableList<Int>,
) {
    for ((index, point) in routePoints.withIndex()) {
        if (point.isStopPoint()) {
            allStopPointsIndices.add(index)
            val uiStop =
                stopPointsData.find { stopPointUi ->
                    stopPointUi.id ==
                        point.id
                }
            // Stops with no matching data are treated as visible. Indices are added in ascending
            // route order.
            if (uiStop?.isHidden == true) {
                invisibleStopsIndices.add(index)
            }
        }
    }
}

private fun calculateNoShowDelay(
    planMediator: ExecutionPlanState,
    action: NoShowAction?,
    arrivalTsSec: Long,
): Double {
    val actionDetailsDelay =
        when (action?.actionType) {
            ActionType.FIXED -> {
                // FIXED values are absolute and are only shifted into user time with the plan
                // start.
                toUserTime(action.value, planMediator.getPlanServerTsDeltaSeconds())
            }

            ActionType.RELATIVE -> {
                // The RELATIVE result is a timestamp, not a length. For example, value 300 and
                // arrival 1000 give 1300.
                action.value + arrivalTsSec
            }

            else -> {
                0.0
            }
        }

    return actionDetailsDelay
}

fun updateRouteAfterStops(
    existingRouteData: RoutePointsUiData?,
    lastSnappedData: SnappedLocationData?,
    vararg stopPointIds: String,
): RoutePointsUiData? {
    if (existingRouteData == null) return null

    val points =
        existingRouteData.allRoutePoints.map { point ->
            point.copy(
                stopState = if (stopPointIds.contains(point.id)) PointState.FINISHED else point.stopState,
            )
        }

    // A snapped route index takes priority over the position of the finished stop. The slice below
    // then starts at the driver's position rather than at the stop.
    val snappedPointOid =
        lastSnappedData
            ?.routeProgress
            ?.indexOnRoute
    val itemIdxOnTheRoute =
        if (lastSnappedData != null && snappedPointOid != null) {
            snappedPointOid
        } else {
            // Needs at least one stopPointId, since last() throws on an empty vararg. An id not on
            // the route gives -1, which fails isIndexOnRoute, so the full point list is kept.
            points.indexOfFirst { it.id == stopPointIds.last() }
        }

    // If isLastStopPoint holds for the updated points, the route is emptied and reported as
    // COMPLETED instead of CURRENT_STOP_POINT_CHANGED.
    if (points.isLastStopPoint) {
        return RoutePointsUiData(
            emptyList(),
            existingRouteData.routeId,
            PlanEventType.COMPLETED,
        )
    } else {
        return if (isIndexOnRoute(itemIdxOnTheRoute, points.size)) {
            // Points before the current index are dropped from the updated route.
            val pointsLeft = points.subList(itemIdxOnTheRoute, points.size)

            // When the remaining route ends hidden but the first live stop is visible, every point
            // before that stop is unhidden. This keeps the way to the next live stop on screen.
            val endWalkdown = pointsLeft.last().isHidden
            val firstPoint =
                pointsLeft.first { it.isLiveStopPoint }
            val firstPointIdx =
                pointsLeft.indexOf(firstPoint)

            val pointWithWalkdowns =
                if (endWalkdown && !firstPoint.isHidden) {
                    pointsLeft.mapIndexed { index, point ->
                        if (index < firstPointIdx) point.copy(isHidden = false) else point
                    }
                } else {
                    pointsLeft
                }
            RoutePointsUiData(
                pointWithWalkdowns,
                existingRouteData.routeId,
                PlanEventType.CURRENT_STOP_POINT_CHANGED,
            )
        } else {
            RoutePointsUiData(
                points,
                existingRouteData.routeId,
                PlanEventType.CURRENT_STOP_POINT_CHANGED,
            )
        }
    }
}
