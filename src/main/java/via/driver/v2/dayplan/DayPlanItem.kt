/*
 * Defines the row types of a day plan list: planned breaks, planned trips, a title row and a row
 * for more trips and breaks. Each row is a data class whose getters turn raw timestamps, direction
 * flags and color strings into display text, resource ids and colors. Up-next state, upcoming
 * titles, stop counts and upcoming stops are constructor vars changed later through setters, so
 * the row's equality, which the diff callback uses for content checks, follows those changes.
 */
package via.driver.v2.dayplan

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.res.DimenIds
import app.res.DrawableIds
import app.common.TimeUtil
import via.driver.model.BaseModel
import via.driver.v2.model.navigation.Location
import via.driver.v2.model.shift.ShiftType
import via.driver.v2.stops.UpcomingStopPointUiData
import java.util.concurrent.TimeUnit

sealed class DayPlanItem : BaseModel() {

    data class PlannedBreakUiData(
        val breakId: String, val startBreakTs: Double, private val endBreakTs: Double, val shiftId: String,
        private val shiftType: ShiftType?, private var upNext: Boolean = false,
        private val isBreakActive: Boolean = false, private var upcomingTitle: String = ""
    ) : DayPlanItem() {

        fun getTimeRangeLabel(): String {
            TimeUtil.formatDateTime(startBreakTs).let { startStr ->
                TimeUtil.formatDateTime(endBreakTs).let { endStr ->
                    return "$startStr - $endStr"
                }
            }
        }

        fun getDurationLabel(): String {
            // Treats the timestamp gap as seconds and truncates it to whole minutes before
            // formatting, e.g. start 1000.0 and end 2830.0 give 1830 seconds, hence 30 minutes;
            // the label starts with a middle dot.
            return "\u00B7 ${TimeUtil.formatMinutesSeconds(TimeUnit.SECONDS.toMinutes((endBreakTs - startBreakTs).toLong()).toInt())}"
        }

        @DrawableRes
        fun getIconResId(): Int {
            return DimenIds.dayPlanItemIcon
        }

        @DrawableRes
        fun getUpNextLabelResId(): Int =
            when (upNext) {
                true -> DrawableIds.upNextBreakLabel
                false -> DrawableIds.breakLabel
            }

        @DrawableRes
        fun getBreakStateTextResId(): Int =
            if (upNext) DrawableIds.upNextStateText else DrawableIds.idleStateText

        fun getUpcomingTitle(): String = upcomingTitle
        fun isUpNext(): Boolean = upNext
        fun getShiftType(): ShiftType? = shiftType
        fun isBreakActive(): Boolean = isBreakActive
        /**
         * Mutating this var changes equals and hashCode, so a changed row compares as different
         * content.
         */
        fun setUpNext(value: Boolean) {
            upNext = value
        }

        fun setUpcomingTitle(value: String) {
            upcomingTitle = value
        }
    }

    data class PlannedTripsUiData(
        private val runId: String?,
        val runName: String?,
        val tripId: String,
        private val isOutboundDirection: Boolean,
        private val endTripLocation: Location?,
        private val endTripTs: Double,
        val isTripActive: Boolean,
        private val lineColorStr: String?,
        private val lineTextColorStr: String?,
        val tripLongName: String?,
        val tripShortName: String?,
        private val startTripLocation: Location?,
        val startTripTs: Double,
        val shiftId: String?,
        private val shiftType: ShiftType?,
        private var upNext: Boolean = false,
        private var numberOfStopsStr: String = "",
        private var upcomingTitle: String = "",
        private val defaultTextColor: Int,
        private val defaultLineColor: Int,
        private var upcomingStops: MutableList<UpcomingStopPointUiData>? = null,
        private val isShiftActive: Boolean,

        val tripIdForSortingStops: String?
    ) : DayPlanItem() {

        fun startTimeText(): String {
            return TimeUtil.formatDateTime(startTripTs)
        }

        /**
         * Check if we have to show tripShortName instead of tripLongName.
         */
        fun hasDisplayShortName(): Boolean {
            // Only the short name decides; the long name is not consulted, so a row with both
            // names returns true.
            return hasTripShortName()
        }

        @DrawableRes
        fun getDirectionTextResId(): Int = if (isOutboundDirection) DrawableIds.outboundDirectionText else DrawableIds.inboundDirectionText
        @DrawableRes
        fun getIconResId(): Int {
            return DimenIds.dayPlanItemIcon
        }

        @ColorInt
        fun getLineColor(): Int = parseColorSafe(normalizeColor(lineColorStr), defaultLineColor)

        @ColorInt
        fun getLineTextColor(): Int = parseColorSafe(normalizeColor(lineTextColorStr), defaultTextColor)

        fun isUpNext(): Boolean = upNext
        @DrawableRes
        fun getUpNextStateResId(): Int =
            if (upNext) DrawableIds.upNextStateText else DrawableIds.idleStateText

        fun getNumberOfStopsStr(): String = numberOfStopsStr
        fun getUpcomingTitle(): String = upcomingTitle
        fun setUpNext(upNext: Boolean) {
            this.upNext = upNext
        }

        fun setNumberOfStopsStr(value: String) {
            numberOfStopsStr = value
        }

        fun setUpcomingTitle(value: String) {
            upcomingTitle = value
        }

        fun setUpcomingStops(stops: MutableList<UpcomingStopPointUiData>?) {
            upcomingStops = stops
        }

        fun hasUpcomingStops(): Boolean {
            // Requires an active shift as well as a non-null, non-empty stop list; stops set on an
            // inactive shift are never reported.
            return isShiftActive && !upcomingStops.isNullOrEmpty()
        }

        fun hasTripLongName(): Boolean = tripLongName.isNullOrEmpty().not()
        fun hasTripShortName(): Boolean = tripShortName.isNullOrEmpty().not()
        fun getShiftType(): ShiftType? = shiftType

        /**
         * An empty string returns the default without parsing; anything Color.parseColor rejects,
         * such as "#GG0000", throws and is caught, also yielding the default.
         */
        private fun parseColorSafe(value: String, default: Int) = try {
            if (value.isEmpty()) default else Color.parseColor(value)
        } catch (e: Exception) {
            default
        }

        /**
         * Adds the leading hash the color parser expects: "FF0000" becomes "#FF0000", "#FF0000"
         * stays, null or empty becomes the empty string.
         */
        private fun normalizeColor(input: String?) =
            when {
                input.isNullOrEmpty() -> ""
                input.startsWith("#") -> input
                else -> "#$input"
            }
    }

    /**
     * Title and more rows carry no id, so the diff callback matches them by class only.
     */
    data class DayPlanTripsTitleUiData(val title: String): DayPlanItem()
    data class MoreTripsAndBreaksUiData(val text: String, val shiftId: String?) : DayPlanItem()
}
