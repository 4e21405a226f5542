/*
 * Models the tasks at a driver's stop (rider pickups or drop-offs, breaks and waits) as one sealed
 * hierarchy whose base class sorts each task by its StopPointTask.TaskStatus into hidden, skipped,
 * active, completed and ongoing. Each subclass turns its state and flags into the resource ids,
 * colors and booleans that the task sheet binds. Several getters read the live app config through
 * ViaDriverApp on every access, so their results can change between reads without the task itself
 * changing. A few values are fixed once at construction instead.
 */
package via.driver.v2.stops

import app.extensions.midpointTimestamp
import app.extensions.nowPlusSeconds
import java.io.Serializable
import app.cityconfig.FeatureFlags.isShowCompletedTasks
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIds2
import app.storage.PaymentTypeUiData
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.Timeliness
import via.driver.v2.network.plan.BookingWindow
import via.driver.v2.network.plan.BreakTags
import via.driver.v2.network.plan.TaskNotes

/**
 * Only the rider task passes a real hidden flag up. Breaks and waits keep the default false, so
 * they are hidden only if a subclass overrides isHidden.
 */
sealed class StopTask(
    val type: StopRole,
    open val id: String,
    open val stopId: String,
    open val state: StopPointTask.TaskStatus,
    private val hiddenFlag: Boolean = false
) : Serializable {

    /** A task whose instructions the task sheet shows. */
    interface UiData

    open val isHidden: Boolean
        get() = hiddenFlag

    /**
     * A task is treated as skipped when it is hidden or, with completed tasks not shown, when it
     * sits in WaitingStatus or NoneStatus.
     */
    val isSkipped: Boolean
        get() = isHidden || isSkippable()

    /**
     * isShowCompletedTasks() is read on each call, so toggling the feature flag changes the result
     * at once.
     */
    private fun isSkippable(): Boolean {
        return !isShowCompletedTasks() &&
                (state is StopPointTask.TaskStatus.WaitingStatus || state is StopPointTask.TaskStatus.NoneStatus)
    }

    val isActive: Boolean
        get() = state is StopPointTask.TaskStatus.ArrivedStatus

    /**
     * Both undo-pending states count as completed, whether the rider was marked done or marked as
     * a no-show.
     */
    val isCompleted: Boolean
        get() = state is StopPointTask.TaskStatus.PendingActionUndo || state is StopPointTask.TaskStatus.PendingNoShowUndo

    val isOngoing: Boolean
        get() = isActive || isCompleted

    /**
     * Rider task with one row per booking. isHidden is both overridden here and passed to the
     * base, so the base flag and the override hold the same value. The call, payment and display
     * flags are fixed when the object is built.
     */
    data class VelveRen2(
        override val id: String,
        override val stopId: String,
        override val isHidden: Boolean,
        val taskIconSrc: Int,
        val isTaskEnabled: Boolean,
        override val state: StopPointTask.TaskStatus,
        val actionButtonText: Int,
        val actionButtonIcon: Int,
        val title: String,
        val actionButtonSrc: Int,
        val isExpandedMenuOpen: Boolean = false,
        val riderExternalId: String? = null,
        val qrCode: String? = null,
        private val hasPassengers: Boolean,
        val isPickup: Boolean,
        val numberOfPassengers: Int,
        private val isDriverCallRiderEnabled: Boolean,
        private val isDriverCallRiderAvailableOnDropoff: Boolean,
        private val isAdvancedDriverCallRiderEnabled: Boolean,
        val rideId: String?,
        val bookingWindow: BookingWindow?,
        val taskNotes: TaskNotes?,
        val pickupAddress: String,
        val pickupSubAddress: String?,
        val dropoffAddress: String?,
        val dropoffSubAddress: String?,
        val rideIndications: List<PaymentTypeUiData>?,
        val isNoShowButtonEnabled: Boolean,
        val currentPaymentData: PaymentOption?,
        val availablePaymentMethods: List<PaymentOption>,
        private val isTaskInfoEnabled: Boolean,
        val riderWasPickedUp: Boolean,
        val travelReason: String?,
        val telexisProductCode: String? = null,
        val iconUrl: String = "",
        
        // we need this flag to determine either the rider is in progress
        // and we'll display indicator or not
        private val isCurrentStopPoint: Boolean,
        
        private val displayIsRiderOnCurrentStop: Boolean = false,
        private val chosenPaymentData: PaymentOption?
    ) : StopTask(StopRole.RIDER, id, stopId, state, isHidden) {

        // Either route to calling the rider is enough. The advanced route does not require the
        // task to be enabled.
        fun canCallRider(): Boolean {
            return isCallRiderAvailable || isAdvancedCallable
        }

        fun isNotInProgressOrCurrentAndDisplayed(): Boolean {
            return isNotInProgress() || isCurrentAndDisplayed()
        }

        fun isNotInProgress(): Boolean {
            return state !is StopPointTask.TaskStatus.ArrivedStatus
        }

        // Waiting or PendingActionUndo gives the completed title. None or PendingNoShowUndo gives
        // the no-show title. Any other state, such as Arrived, falls back to pickup or drop-off,
        // so an arrived pickup yields taskActionPickup.
        val actionTitleRes: Int
            get() {
                return when {
                    state is StopPointTask.TaskStatus.WaitingStatus || state is StopPointTask.TaskStatus.PendingActionUndo -> DrawableIds.taskActionCompleted
                    state is StopPointTask.TaskStatus.NoneStatus || state is StopPointTask.TaskStatus.PendingNoShowUndo -> DrawableIds.taskActionNoShow
                    else -> if (isPickup) DrawableIds.taskActionPickup else DrawableIds.taskActionDropoff
                }
            }

        val subtitleRes: Int
            get() = when (state) {
                is StopPointTask.TaskStatus.NoneStatus, is StopPointTask.TaskStatus.PendingNoShowUndo -> ResourceIds2.noShowSubtitle
                else -> if (isPickup) ResourceIds2.pickupSubtitle else ResourceIds2.dropoffSubtitle
            }

        // Only the current stop with the rider indicator turned on shows the state-specific title.
        // Every other row gets the default title.
        val displayTitleRes: Int
            get() = if (isCurrentAndDisplayed()) actionTitleRes else DrawableIds.taskActionDefault

        val isInProgressState: Boolean
            get() = state is StopPointTask.TaskStatus.ArrivedStatus

        // This and showsRiderIdLabel both need the Arrived state and then split on the same config
        // flag, so at most one of them is true.
        val showsConcessions: Boolean
            get() = !isNotInProgress() &&
                !ViaDriverApp.getConfigStore().getConfig().features.tasksList.displayRiderIdInsteadOfConcessions

        // Outside Arrived this is always true. While Arrived it needs passengers and the config
        // switch.
        val showsRiderCountOnAvatar: Boolean
            get() = state !is StopPointTask.TaskStatus.ArrivedStatus ||
                (hasPassengers &&
                    ViaDriverApp.getConfigStore().getConfig().features.tasksList.displayNumberOfRidersOnRiderAvatar)

        val showsRiderIdLabel: Boolean
            get() = !isNotInProgress() &&
                ViaDriverApp.getConfigStore().getConfig().features.tasksList.displayRiderIdInsteadOfConcessions

        // A disabled task takes the disabled color before the pickup or drop-off check is reached.
        val taskLabelRes: Int
            get() = when {
                !isTaskEnabled -> ColorRes.taskDisabled
                isPickup -> ColorRes.taskPickup
                else -> ColorRes.taskDropoff
            }

        val actionButtonLabelRes: Int
            get() = if (isTaskEnabled) ColorRes.buttonEnabled else ColorRes.secondaryText

        val actionButtonDescRes: Int
            get() = if (isTaskEnabled) ColorRes.buttonEnabled else ColorRes.secondaryText

        val isPickupAvailable: Boolean
            get() = state is StopPointTask.TaskStatus.ArrivedStatus && isTaskEnabled && isPickup

        // A null chosen payment, or a null action, also passes the first test, because null is not
        // a ValidatorTypeValue. Either way the task must also be completed.
        fun requiresPaymentSelection(): Boolean {
            return chosenPaymentData?.action.let {
                it !is ValidatorType.ValidatorTypeValue || it.isNotMasabiValidator()
            } && isCompleted
        }

        // Any one of pickup, call or info is enough to show the actions area.
        val showsRiderActions: Boolean
            get() = isPickupAvailable || canCallRider() || showsTaskInfo

        val titleColorRes: Int
            get() = if (arrivalState) ColorRes.taskTitleArrived
                    else ColorRes.taskTitle

        val subtitleColorRes: Int
            get() = if (arrivalState) ColorRes.subtitleArrived
                    else ColorRes.secondaryText

        val backgroundRes: Int
            get() = if (arrivalState) DrawableIds.taskBackgroundArrived
                    else DrawableIds.taskBackground

        val secondaryBackgroundRes: Int
            get() = if (arrivalState) DrawableIds.taskSecondaryBackgroundArrived
                    else DrawableIds.taskSecondaryBackground

        // This is computed once when the object is built, from the same two states that give the
        // completed title. The color and background getters above only read it after construction.
        private val arrivalState: Boolean =
            state is StopPointTask.TaskStatus.WaitingStatus || state is StopPointTask.TaskStatus.PendingActionUndo

        // The config chooses which edge of the window to use. With no booking window the result is
        // null, whatever the config says.
        val bookingWindowTs: Long?
            get() = when (ViaDriverApp.getConfigStore().getConfig().features.timeliness.bookingWindowPart) {
                Timeliness.BookingWindowPart.START -> bookingWindow?.startTs
                Timeliness.BookingWindowPart.MIDDLE -> bookingWindow?.midpointTimestamp()
                Timeliness.BookingWindowPart.END -> bookingWindow?.endTs
            }

        // For example, Arrived with 3 passengers gives "3". Arrived with 0 passengers, or any
        // other state, gives an empty string.
        fun getPassengerCountText(): String {
            return when (state) {
                is StopPointTask.TaskStatus.ArrivedStatus ->
                    if (numberOfPassengers > 0) numberOfPassengers.toString()
                    else ""
                else -> ""
            }
        }

        // This returns 0 when no branch matches, so callers must treat 0 as "no status text"
        // rather than as a valid resource.
        val statusTextRes: Int
            get() = when {
                state is StopPointTask.TaskStatus.WaitingStatus || state is StopPointTask.TaskStatus.PendingActionUndo -> DrawableIds.taskStatusMarked
                state is StopPointTask.TaskStatus.NoneStatus || state is StopPointTask.TaskStatus.PendingNoShowUndo -> DrawableIds.taskStatusNoShow
                isCurrentAndDisplayed() -> DrawableIds.taskStatusMarked
                else -> 0
            }

        // Both the stop being current and the display flag are needed. Several title and status
        // getters depend on this check.
        private fun isCurrentAndDisplayed(): Boolean = isCurrentStopPoint && displayIsRiderOnCurrentStop

        private val isAdvancedCallable: Boolean
            get() = state is StopPointTask.TaskStatus.ArrivedStatus &&
                isAdvancedDriverCallRiderEnabled &&
                (isPickup || isDriverCallRiderAvailableOnDropoff)

        // Unlike isAdvancedCallable, this route also requires the task to be enabled. A drop-off
        // passes only when calling on drop-off is allowed.
        private val isCallRiderAvailable: Boolean
            get() = state is StopPointTask.TaskStatus.ArrivedStatus &&
                isTaskEnabled && isDriverCallRiderEnabled &&
                (isPickup || isDriverCallRiderAvailableOnDropoff)

        val showsTaskInfo: Boolean
            get() = isTaskInfoEnabled && state is StopPointTask.TaskStatus.ArrivedStatus

        /**
         * An open task (arrived, not yet done) can be marked completed by hand.
         */
        val canMarkCompletedManually: Boolean
            get() = state is StopPointTask.TaskStatus.ArrivedStatus
    }

    /**
     * Break task. Timing values come in as seconds and may be null. Tag-derived flags are computed
     * once from tags.
     */
    data class BreakTask2(
        override val id: String,
        override val stopId: String,
        override val state: StopPointTask.TaskStatus,
        val isCurrentTask: Boolean,
        val fixedDurationSec: Double?,
        val actualStartTs: Double?,
        private val planServerTsDeltaFromUserTsSeconds: Double?,
        private val stopArrived: Boolean,
        val endTsSeconds: Double?,
        val currentDurationString: String,
        val duration: Double?,
        val appointedTs: Double?,
        val tags: List<BreakTags>?,
        private val isCurrentStopPoint: Boolean
    ) : StopTask(StopRole.BREAK, id, stopId, state) {

        /**
         * Null tags count as no tags, so both flags are false.
         */
        val isUncapped: Boolean = tags?.contains(BreakTags.UNCAPPED_DURATION) == true
        val isLocationless: Boolean = tags?.contains(BreakTags.LOCATIONLESS) == true

        /**
         * Null when tags is null, and empty when tags is empty.
         */
        val analyticsTags: List<String>? = tags?.map { it.analyticsValue }

        /**
         * Recomputed on every read, since the result is offset from the current time.
         */
        val planTsDeltaSeconds: Double
            get() = planServerTsDeltaFromUserTsSeconds.nowPlusSeconds()

        /**
         * A negative remaining duration, for example -30.0, marks the break overdue. An uncapped
         * break is never overdue.
         */
        val isOverdue: Boolean
            get() = duration != null && duration < 0.0 && !isUncapped

        /**
         * A break that is the current task and not yet started.
         */
        val isStartBreak: Boolean
            get() = state is StopPointTask.TaskStatus.ArrivedStatus

        /**
         * A locationless break can always be ended. Any other break needs the stop reached and
         * then one of three cases: arrived and current, started with driver-ending allowed by
         * config, or started and overdue.
         */
        val isEndable: Boolean
            get() = isLocationless ||
                (stopArrived && (state is StopPointTask.TaskStatus.ArrivedStatus && isCurrentTask ||
                    state is StopPointTask.TaskStatus.BreakStatus2 &&
                    ViaDriverApp.getConfigStore().getConfig().features.ride.breakTask.allowDriverToEndBreak ||
                    state is StopPointTask.TaskStatus.BreakStatus2 && isOverdue))

        val stateLabelRes: Int
            get() = if (state is StopPointTask.TaskStatus.BreakStatus2) ResourceIds2.breakStartedLabel else ResourceIds2.breakLabel

        val titleRes: Int
            get() = if (state is StopPointTask.TaskStatus.BreakStatus2) ResourceIds2.breakStartedTitle else ResourceIds2.breakTitle

        /**
         * A started break always shows its duration. A break that has not started shows it only
         * when the break is capped.
         */
        val showsDuration: Boolean
            get() = state is StopPointTask.TaskStatus.BreakStatus2 || !isUncapped

        /**
         * This is an equality test against BreakStatus2, not a type check.
         */
        fun hasNoState(): Boolean {
            return state == StopPointTask.TaskStatus.BreakStatus2
        }

        /**
         * Unlike isEndable, this does not require stopArrived. The locationless case needs Arrived
         * plus the current stop point, so a locationless break can be endable without showing the
         * button.
         */
        fun showsEndButton(): Boolean {
            return (state is StopPointTask.TaskStatus.ArrivedStatus && isLocationless) && isCurrentStopPoint ||
                ((state is StopPointTask.TaskStatus.ArrivedStatus) && isCurrentTask) ||
                (state is StopPointTask.TaskStatus.BreakStatus2 &&
                    ViaDriverApp.getConfigStore().getConfig().features.ride.breakTask.allowDriverToEndBreak) ||
                (state is StopPointTask.TaskStatus.BreakStatus2 && isOverdue)
        }
    }

    /**
     * A wait task carries only identity and state. It takes the default hidden flag and none of
     * the rider or break display logic.
     */
    data class WaitTask2(
        override val id: String,
        override val stopId: String,
        override val state: StopPointTask.TaskStatus
    ) : StopTask(StopRole.WAIT, id, stopId, state)
}
