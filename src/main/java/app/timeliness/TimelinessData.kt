/*
 * Classifies a stop's ETA as early, late, extremely late or none against a scheduled window or a
 * planned arrival time, then turns the result into colors, icons, message strings and eligibility
 * flags. The classification runs once during construction and, as a side effect, stores the
 * absolute gap in whole minutes that the message and eligibility methods read later. Thresholds
 * and the feature switch come from the config store at construction. isCompleted is the only state
 * changed afterwards, and it affects visibility but not equality.
 */
package app.timeliness

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import app.common.TimeUtil
import app.res.ColorIds
import app.res.DrawableIds
import app.res.StringIds
import java.io.Serializable
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import via.driver.general.ViaDriverApp
import via.driver.v2.stops.ScheduledForDataWindow
import via.driver.v2.stops.StopPointEtaData

class TimelinessData(
    private val etaData: StopPointEtaData?,
    private val scheduledForWindow: ScheduledForDataWindow,
    private val taskLessStopPlannedArrivalTime: Double,
    private val isArrived: Boolean,
    private val isStopPointEligibleForTimeliness: Boolean,
    private val isHiddenStopPoint: Boolean
) : Serializable {
    /**
     * These fields must stay declared above timelinessType, because initializers run top to bottom
     * and defaults placed after it would overwrite what computeTimelinessType just wrote. duration
     * is signed seconds of ETA minus the reference, so a positive value means later than the
     * reference.
     */
    private var duration: Long = 0
    private var differenceInMinutes: Int = 0
    private var isCompleted = false

    /**
     * Computed once, so config changes made later do not reclassify an existing instance.
     */
    val timelinessType = computeTimelinessType()

    /**
     * Read after timelinessType, so the switch gates eligibility only and never the
     * classification.
     */
    private val isTimelinessEnabled: Boolean = (
        ViaDriverApp.getConfigStore()
            .config.features.timelinessEarlyLate
            .enabled
        )

    /**
     * None falls through to the on-time color.
     */
    fun getTimelinessLabelRes(): Int =
        when (this.timelinessType) {
            TimelinessType.Early -> ColorIds.timeliness_early
            TimelinessType.Late -> ColorIds.timeliness_late
            TimelinessType.ExtremelyLate -> ColorIds.timeliness_extremely_late
            else -> ColorIds.timeliness_on_time
        }

    fun getDifferenceInMinutes(): Int = differenceInMinutes

    fun getTimelinessIconRes(): Int? {
        return if (isTimelinessNotificationEligible()) DrawableIds.ic_timeliness else null
    }

    /**
     * Reduces to eligible, not arrived and not completed, since arrived-pending already holds for
     * any eligible, uncompleted, arrived stop.
     */
    fun isNotificationVisible(): Boolean {
        return isTimelinessNotificationEligible() && !isArrivedAndPending() && !isCompleted
    }

    /**
     * With no window bounds the task-less planned arrival is used (toLong drops its fraction),
     * with one bound that bound alone, and with both the window rule; e.g. start null and end 1600
     * compares against 1600 only.
     */
    private fun computeTimelinessType(): TimelinessType {
        val scheduledForWindowStartTs = scheduledForWindow.startTs
        val scheduledForWindowEndTs = scheduledForWindow.endTs
        val eta = etaData?.etaTs

        return if (scheduledForWindowStartTs == null && scheduledForWindowEndTs == null) {
            calculateTimelinessType(eta, taskLessStopPlannedArrivalTime.toLong())
        } else if (scheduledForWindowStartTs == null || scheduledForWindowEndTs == null) {
            calculateTimelinessType(eta, (scheduledForWindowStartTs ?: scheduledForWindowEndTs!!))
        } else {
            calculateTimelinessTypeWithWindow(eta, scheduledForWindowEndTs, scheduledForWindowStartTs)
        }
    }

    fun getFormattedMinutes(): String {
        return TimeUtil.formatMinutesSeconds(differenceInMinutes)
    }

    /**
     * Only Early selects the early strings; Late, ExtremelyLate and None all use the late ones,
     * and isArrived picks the arrived variant.
     */
    fun getFormattedMessage(context: Context): String {
        val stringId = when (timelinessType) {
            TimelinessType.Early -> if (isArrived) StringIds.timeliness_early_arrived else StringIds.timeliness_early
            else -> if (isArrived) StringIds.timeliness_late_arrived else StringIds.timeliness_late
        }

        return context.getString(stringId).format(getFormattedMinutes())
    }

    /**
     * With no ETA this returns None and leaves duration and minutes at 0. Otherwise the gap is
     * floored to whole minutes: ETA 1000 against reference 1300 gives duration -300 and 5 minutes,
     * which is Early if earlyThresholdInMinutes is at most 5.
     */
    private fun calculateTimelinessType(
        arrivalTimeStampInSeconds: Long?,
        timeStampToCompareInSeconds: Long
    ): TimelinessType {
        if (arrivalTimeStampInSeconds == null) {
            return TimelinessType.None
        }
        val config = ViaDriverApp.getConfigStore().config.features.timelinessEarlyLate
        this.duration = arrivalTimeStampInSeconds - timeStampToCompareInSeconds
        this.differenceInMinutes = TimeUnit.SECONDS.toMinutes(abs(this.duration)).toInt()

        // ExtremelyLate is tested before Late so the larger threshold wins; an ETA equal to the
        // reference, or a gap below every threshold, is None.
        return when {
            timeStampToCompareInSeconds > arrivalTimeStampInSeconds &&
                this.differenceInMinutes >= config.earlyThresholdInMinutes -> TimelinessType.Early
            timeStampToCompareInSeconds < arrivalTimeStampInSeconds &&
                this.differenceInMinutes >= config.extremelyLateThresholdInMinutes -> TimelinessType.ExtremelyLate
            timeStampToCompareInSeconds < arrivalTimeStampInSeconds &&
                this.differenceInMinutes >= config.lateThresholdInMinutes -> TimelinessType.Late
            else -> TimelinessType.None
        }
    }

    /**
     * Lateness is judged against the window end and earliness against the window start, so an ETA
     * inside the window is None. The second call overwrites the stored minutes: window 1000–1600
     * with ETA 700 gives 15 minutes from the end, then 5 from the start, so the result is Early
     * with 5 stored.
     */
    private fun calculateTimelinessTypeWithWindow(
        arrivalTimeStampInSeconds: Long?,
        endTimeStampToCompare: Long,
        startTimeStampToCompare: Long
    ): TimelinessType {
        val timelinessTypeByEndTime = calculateTimelinessType(
            arrivalTimeStampInSeconds,
            endTimeStampToCompare
        )
        return when (timelinessTypeByEndTime) {
            TimelinessType.Late,
            TimelinessType.ExtremelyLate -> timelinessTypeByEndTime
            else -> {
                val timelinessTypeByStartTime = calculateTimelinessType(
                    arrivalTimeStampInSeconds,
                    startTimeStampToCompare
                )
                // Early is judged against the window start only
                if (timelinessTypeByStartTime == TimelinessType.Early) {
                    timelinessTypeByStartTime
                } else {
                    TimelinessType.None
                }
            }
        }
    }

    /**
     * The bold span starts at the first '%' of the unformatted template and runs for the length of
     * the formatted minutes. It covers the minutes only when nothing before the placeholder
     * changes length during formatting. Without a '%' the result is an empty spannable.
     */
    fun buildSpannableMessage(context: Context): Spannable {
        var spannable: Spannable = SpannableString("")
        val minutes = getFormattedMinutes()
        val originalMessage = getTimelinessText(context)
        val boldTextStart = originalMessage.indexOf('%')

        if (boldTextStart >= 0) {
            val finalMessage = originalMessage.format(minutes)
            spannable = SpannableString(finalMessage)
            spannable.setSpan(StyleSpan(Typeface.BOLD), boldTextStart, boldTextStart + minutes.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannable
    }

    /**
     * Returned unformatted so that buildSpannableMessage can locate the placeholder.
     */
    private fun getTimelinessText(context: Context): String {
        val stringId = when (timelinessType) {
            TimelinessType.Early -> if (isArrived) StringIds.timeliness_early_arrived else StringIds.timeliness_early
            else -> if (isArrived) StringIds.timeliness_late_arrived else StringIds.timeliness_late
        }

        return context.getString(stringId)
    }

    fun isArrivedAndPending(): Boolean {
        return isTimelinessNotificationEligible() && isArrived && !isCompleted
    }

    /**
     * The minutes check drops sub-minute gaps, which can still be classified when a threshold is
     * 0.
     */
    fun isTimelinessNotificationEligible(): Boolean {
        return !isHiddenStopPoint &&
            isTimelinessEnabled &&
            timelinessType != TimelinessType.None &&
            differenceInMinutes > 0 &&
            isStopPointEligibleForTimeliness
    }

    fun setCompleted(isCompleted: Boolean) {
        this.isCompleted = isCompleted
    }

    /**
     * Only constructor inputs are compared, so a completed and an uncompleted instance with the
     * same inputs are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelinessData) return false

        if (etaData != other.etaData) return false
        if (scheduledForWindow != other.scheduledForWindow) return false
        // compareTo counts NaN as equal to itself and 0.0 as different from -0.0, which matches
        // Double.hashCode below.
        if (taskLessStopPlannedArrivalTime.compareTo(other.taskLessStopPlannedArrivalTime) != 0) return false
        if (isArrived != other.isArrived) return false
        if (isStopPointEligibleForTimeliness != other.isStopPointEligibleForTimeliness) return false
        return isHiddenStopPoint == other.isHiddenStopPoint
    }

    override fun hashCode(): Int {
        var result = etaData?.hashCode() ?: 0
        result = 31 * result + scheduledForWindow.hashCode()
        result = 31 * result + taskLessStopPlannedArrivalTime.hashCode()
        result = 31 * result + isArrived.hashCode()
        result = 31 * result + isStopPointEligibleForTimeliness.hashCode()
        result = 31 * result + isHiddenStopPoint.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimelinessData(" +
            "etaData=$etaData, " +
            "scheduledForWindow=$scheduledForWindow, " +
            "taskLessStopPlannedArrivalTime=$taskLessStopPlannedArrivalTime, " +
            "isArrived=$isArrived, " +
            "isStopPointEligibleForTimeliness=$isStopPointEligibleForTimeliness, " +
            "isHiddenStopPoint=$isHiddenStopPoint" +
            ")"
    }
}
