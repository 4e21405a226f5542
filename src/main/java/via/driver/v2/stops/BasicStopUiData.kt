/*
 * Models one stop point for the stop list and derives from its raw fields the stop label, the ETA
 * and scheduled-time texts and a set of visibility flags. Four config flags are read from the
 * config store once per instance at construction. timeDisplay is built lazily on first access from
 * etaData, the scheduled window, the planned arrival and the arrival state. The flags build on
 * each other: label feeds noneLabel and warningLabel, which feed timeDisplay's eligibility, and
 * timeDisplay feeds hasValidEtaSeconds and then isEtaDisplayed. equals and hashCode use id,
 * address, task flags and counts plus derived outputs, not location or state directly.
 */
package via.driver.v2.stops

import app.common.TimeUtil
import maps.overlays.LatLng2
import java.io.Serializable
import java.util.concurrent.TimeUnit
import app.res.DrawableIds
import res.StringIds
import app.timeliness.TimelinessData
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.Timeliness
import via.driver.v2.model.PointState

/**
 * Subclasses may override the open values, and every derived getter below reads through those
 * overrides; the private ones are fixed at construction.
 */
abstract class BasicStopUiData(
    open val id: String,
    private val location: LatLng2,
    private val isCurrentStopPoint: Boolean,
    open val displayTimeState: EtaDisplayMode,
    private val scheduledForText: String,
    private val stopEtaData: StopPointEtaData?,
    open val tasksAmount: TasksAmount,
    open val hasBreakTasks: Boolean,
    open val hasWaitTasks: Boolean,
    open val hasVisibleRiderTasks: Boolean,
    open val scheduledForDataWindow: ScheduledForDataWindow,
    open val state: PointState,
    open val address: String,
    open val plannedArrivalTs: Double,
    private val isForceToWaitAtStop: Boolean,
    private val isHidden: Boolean,
) : Serializable {

    /**
     * Only ETA and SCHEDULED_FOR pass isEtaOrScheduledEnabled; the ALWAYS_ variants are matched
     * only by the broader mode checks, and NONE matches no mode check.
     */
    enum class EtaDisplayMode {
        NONE,
        ALWAYS_SHOW_ETA,
        ALWAYS_SHOW_SCHEDULED_FOR,
        ETA,
        SCHEDULED_FOR,
    }

    /**
     * Rebuilt on every access. When rider counts are shown, the label reflects pickup and dropoff
     * counts, adds break as a modifier and ignores wait tasks; otherwise break beats hidden wait,
     * which beats plain wait. Example: 2 pickups, 1 dropoff and a break give
     * DropoffBreakPickupLabel with dropoff "1" and pickup "2"; with counts not shown, a hidden
     * stop with wait tasks and no break gets the hidden-wait label.
     */
    val label: StopLabel
        get() {
            val showEta = this.isEtaLabelShown
            val pickups = this.tasksAmount.pickupAmount
            val dropoffs = this.tasksAmount.dropoffAmount

            // Cache these checks
            val hasPickups = pickups > 0
            val hasDropOff = dropoffs > 0

            return when {
                showEta -> {
                    when {
                        hasPickups && hasDropOff && this.hasBreakTasks -> {
                            StopLabel.DropoffBreakPickupLabel(
                                dropoffAmount = dropoffs.toString(),
                                pickupAmount = pickups.toString(),
                            )
                        }
                        hasPickups && hasDropOff -> {
                            StopLabel.DropoffPickupLabel(
                                dropoffAmount = dropoffs.toString(),
                                pickupAmount = pickups.toString(),
                            )
                        }
                        hasPickups && this.hasBreakTasks -> {
                            StopLabel.BreakPickupLabel(
                                pickupAmount = pickups.toString(),
                            )
                        }
                        hasDropOff && this.hasBreakTasks -> {
                            StopLabel.DropoffBreakLabel(
                                dropoffAmount = dropoffs.toString(),
                            )
                        }
                        hasPickups -> {
                            StopLabel.PickupOnlyLabel(
                                pickupAmount = pickups.toString(),
                            )
                        }
                        hasDropOff -> {
                            StopLabel.DropoffOnlyLabel(
                                dropoffAmount = dropoffs.toString(),
                            )
                        }
                        else -> StopLabel.NoLabel
                    }
                }
                // Break tasks take precedence over wait tasks
                this.hasBreakTasks -> {
                    val stringRes = StringIds.breakLabel
                    val iconRes = DrawableIds.breakIcon
                    StopLabel.WaitOrBreakOnlyLabel(stringRes, iconRes)
                }
                // Wait tasks on a hidden stop point
                this.isWaitingAndHidden() -> {
                    val stringRes = StringIds.hiddenWaitLabel
                    val iconRes = DrawableIds.hiddenWaitIcon
                    StopLabel.WaitOrBreakOnlyLabel(stringRes, iconRes)
                }
                // Stop point is a wait point
                this.hasWaitTasks -> {
                    val stringRes = StringIds.waitLabel
                    val iconRes = DrawableIds.waitIcon
                    StopLabel.WaitOrBreakOnlyLabel(stringRes, iconRes)
                }
                else -> StopLabel.NoLabel
            }
        }

    /**
     * Each flag is copied once when the instance is built, so a config change afterwards does not
     * alter an existing instance.
     */
    private val showEtaInStopPoints: Boolean =
        ViaDriverApp.getConfigStore().getConfig().features.ride.eta.showEtaInStopPoints
    private val timelinessEnabled: Boolean =
        ViaDriverApp.getConfigStore().getConfig().features.timeliness.enabled
    private val showScheduledTimeBeforeImHere: Boolean =
        ViaDriverApp.getConfigStore().getConfig().features.timeliness.showScheduledTimeBeforeImHere
    /**
     * True only when scheduled time is configured for the next task alone; isTimelinessAllowed
     * then limits the timeliness label to the current stop.
     */
    private val displayScheduledTimeNextTaskOnly =
        ViaDriverApp.getConfigStore().getConfig().features.timeliness.displayScheduledTimeForTasks ==
            Timeliness.DisplayScheduledTimeForTasks.NEXT_TASK_ONLY

    /**
     * Built at most once per instance, on the first read of timeDisplay. A force-to-wait stop gets
     * an empty scheduled window, in line with getScheduledTimeText, which formats plannedArrivalTs
     * instead of the window. Building it evaluates hasEtaOrStatus and therefore label.
     */
    private val lazyTimeDisplay = lazy {
        TimelinessData(
            etaData = etaData,
            scheduledForWindow = if (isForceToWait()) {
                ScheduledForDataWindow()
            } else {
                scheduledForDataWindow
            },
            taskLessStopPlannedArrivalTime = plannedArrivalTs,
            isArrived = isArrivedOrPending,
            isStopPointEligibleForTimeliness = hasEtaOrStatus,
            isHiddenStopPoint = isHidden(),
        )
    }

    /**
     * getEtaText, hasValidEtaSeconds and timeDisplay all read ETA data through this open getter,
     * not the constructor value directly.
     */
    open val etaData: StopPointEtaData?
        get() = this.stopEtaData

    /**
     * Null when there is no ETA data or it has no seconds; equals and hashCode treat both cases
     * the same.
     */
    fun getEtaText(): String? {
        return this.etaData?.secondsToEta?.let {
            TimeUtil.formatDurationSeconds(it)
        }
    }

    /**
     * Force-to-wait stops show their single planned arrival time; all other stops show the
     * scheduled-for window as a formatted range.
     */
    fun getScheduledTimeText(): String {
        return if (this.isForceToWait()) {
            TimeUtil.formatDateTime(this.plannedArrivalTs)
        } else {
            this.scheduledForDataWindow.formatTimeRange()
        }
    }

    open fun isCurrentStop() = this.isCurrentStopPoint
    open fun isForceToWait() = this.isForceToWaitAtStop

    val noneLabel: StopLabel.NoLabel?
        get() = this.label as? StopLabel.NoLabel

    val warningLabel
        get() = this.label as? StopLabel.WaitOrBreakOnlyLabel

    /**
     * Forces the lazy build; after that the same object is returned for this instance.
     */
    val timeDisplay: TimelinessData
        get() = this.lazyTimeDisplay.value

    /**
     * Matches the same two modes as isScheduledForModeAny.
     */
    private val isScheduledForMode: Boolean
        get() {
            return ((this.displayTimeState == EtaDisplayMode.SCHEDULED_FOR) ||
                (this.displayTimeState == EtaDisplayMode.ALWAYS_SHOW_SCHEDULED_FOR))
        }

    /**
     * Passed to timeDisplay as its eligibility flag. It is false only when the label is a break or
     * wait label and no task amount exists.
     */
    private val hasEtaOrStatus: Boolean
        get() = this.noneLabel != null || this.tasksAmount.hasAnyAmount()

    /**
     * Reads isEtaDisplayed, which can lead back here through isTimelinessLabelVisible. Recursion
     * ends because isScheduledForOnly only reaches that path in a scheduled-for mode, where the
     * ETA test here is already false and short-circuits; these two conditions must stay mutually
     * exclusive.
     */
    private val isEtaMode: Boolean
        get() = (this.displayTimeState == EtaDisplayMode.ETA) && !this.isEtaDisplayed

    /**
     * Lets shouldShowEta count a scheduled-for stop only while its timeliness label is not
     * visible.
     */
    private val isScheduledForOnly: Boolean
        get() = this.isScheduledForMode && !this.isTimelinessLabelVisible

    /**
     * No seconds gives false. An arrived or pending stop that timeDisplay finds
     * notification-eligible is valid even with negative seconds. Otherwise negative seconds are
     * invalid, and an arrived or pending stop also needs at least 120 seconds. Example: 90 seconds
     * while arrived gives false, and 90 seconds while heading towards gives true.
     */
    protected val hasValidEtaSeconds: Boolean
        get() {
            val secondsToEtaPredefined = this.etaData?.secondsToEta ?: return false
            return if (this.isArrivedOrPending && this.timeDisplay.isTimelinessNotificationEligible()) {
                true
            } else if (secondsToEtaPredefined < 0.0) {
                false
            } else {
                !(this.isArrivedOrPending && secondsToEtaPredefined < TimeUnit.MINUTES.toSeconds(2))
            }
        }

    /**
     * Counts drive the label only when some task amount exists and rider tasks are visible.
     */
    private val isEtaLabelShown: Boolean
        get() = this.tasksAmount.hasAnyAmount() && this.hasVisibleRiderTasks

    open fun isHidden() = this.isHidden

    /**
     * Needs both config flags plus the plain ETA or SCHEDULED_FOR mode; either ALWAYS_ mode gives
     * false.
     */
    val isEtaOrScheduledEnabled: Boolean
        get() = this.showEtaInStopPoints && this.timelinessEnabled && (
            (this.displayTimeState == EtaDisplayMode.ETA) ||
                (this.displayTimeState == EtaDisplayMode.SCHEDULED_FOR)
            )

    open val isEtaOnly: Boolean
        get() = this.displayTimeState == EtaDisplayMode.ETA

    private val isEtaModeAny: Boolean
        get() {
            return ((this.displayTimeState == EtaDisplayMode.ETA) ||
                (this.displayTimeState == EtaDisplayMode.ALWAYS_SHOW_ETA))
        }

    private val isScheduledForModeAny: Boolean
        get() {
            return ((this.displayTimeState == EtaDisplayMode.SCHEDULED_FOR) ||
                (this.displayTimeState == EtaDisplayMode.ALWAYS_SHOW_SCHEDULED_FOR))
        }

    val isEtaDisplayed: Boolean
        get() = this.shouldShowEta()

    /**
     * PENDING_TASKS counts as arrived for the two-minute rule and for timeDisplay.
     */
    val isArrivedOrPending: Boolean
        get() = (this.state == PointState.ARRIVED) || (this.state == PointState.PENDING_TASKS)

    /**
     * @return false if there is no label, if the label is a wait or break label,
     * or if the timeliness label is displayed
     */
    open fun isStatusVisible(ignoreTimelinessVisibility: Boolean): Boolean {
        return (
            (this.label !is StopLabel.NoLabel) && (this.label !is StopLabel.WaitOrBreakOnlyLabel)
            ) && (!this.timeDisplay.isTimelinessNotificationEligible() || ignoreTimelinessVisibility)
    }

    /**
     * @param ignoreTimelinessVisibility ignores whether the timeliness label is displayed
     */
    open fun hasBreakStatus(ignoreTimelinessVisibility: Boolean): Boolean {
        return this.warningLabel != null &&
            (!this.timeDisplay.isTimelinessNotificationEligible() || ignoreTimelinessVisibility)
    }

    /**
     * @param ignoreTimelinessVisibility ignores whether the timeliness label is displayed
     */
    open fun isEtaLabelVisible(ignoreTimelinessVisibility: Boolean): Boolean {
        return this.noneLabel != null &&
            (!this.timeDisplay.isTimelinessNotificationEligible() || ignoreTimelinessVisibility)
    }

    /**
     * Used by label after break tasks and before plain wait tasks, so a hidden stop with both
     * break and wait tasks shows the break label.
     */
    fun isWaitingAndHidden(): Boolean {
        return this.hasWaitTasks && this.isHidden()
    }

    /**
     * Whether the ETA or scheduled time should be shown for a visible stop with a valid ETA.
     */
    protected fun shouldShowEta(): Boolean {
        // Hidden stops never show it. In an ETA mode, valid seconds are enough. In a scheduled-for
        // mode, the timeliness label must also be hidden.
        return !this.isHidden() &&
            this.hasValidEtaSeconds &&
            (this.isScheduledForOnly || this.isEtaModeAny)
    }

    /**
     * Returns the timeliness label visibility state.
     *
     * Evaluates whether the timeliness label should be displayed based on the following conditions:
     * - Timeliness feature is enabled and scheduled time label is not empty
     * - Label is allowed to be displayed based on configuration
     * - Either ETA mode or Scheduled For mode is active
     *
     * @return true if the timeliness label should be visible, false otherwise
     */
    val isTimelinessLabelVisible: Boolean
        get() = this.timelinessEnabled && this.getScheduledTimeText().isNotEmpty() && this.isTimelinessDisplayed

    /**
     * Determines whether the timeliness (ETA/Scheduled For) label should be displayed.
     */
    private val isTimelinessDisplayed
        get() = this.isTimelinessAllowed && (this.isEtaMode || this.isScheduledForModeAny)

    /**
     * Determines if the configuration allows showing the timeliness label for this stop.
     *
     * @return true if both of the following conditions are met:
     *         1. The configuration does not restrict the label to the next task only,
     *            or this is the current stop point
     *         2. The stop is not being headed towards,
     *            or the scheduled time may be shown before arrival
     */
    private val isTimelinessAllowed
        get() = (!this.displayScheduledTimeNextTaskOnly || this.isCurrentStop()) &&
            (this.state != PointState.HEADING_TOWARDS || this.showScheduledTimeBeforeImHere)

    /**
     * The javaClass check means instances of different subclasses never compare equal. Derived
     * values are compared, so equals forces timeDisplay and rebuilds label. hashCode uses the same
     * set of values, which keeps it consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BasicStopUiData

        if (this.id != other.id) return false
        if (this.address != other.address) return false
        if (this.hasBreakTasks != other.hasBreakTasks) return false
        if (this.hasWaitTasks != other.hasWaitTasks) return false
        if (this.hasVisibleRiderTasks != other.hasVisibleRiderTasks) return false
        if (this.tasksAmount != other.tasksAmount) return false
        if (this.isTimelinessLabelVisible != other.isTimelinessLabelVisible) return false
        if (this.getEtaText() != other.getEtaText()) return false
        if (this.isEtaDisplayed != other.isEtaDisplayed) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.id.hashCode()
        result = 31 * result + (this.getEtaText()?.hashCode() ?: 0)
        result = 31 * result + this.address.hashCode()
        result = 31 * result + this.hasBreakTasks.hashCode()
        result = 31 * result + this.hasWaitTasks.hashCode()
        result = 31 * result + this.tasksAmount.hashCode()
        result = 31 * result + this.hasVisibleRiderTasks.hashCode()
        result = 31 * result + this.isEtaDisplayed.hashCode()
        result = 31 * result + this.isTimelinessLabelVisible.hashCode()
        return result
    }
}
