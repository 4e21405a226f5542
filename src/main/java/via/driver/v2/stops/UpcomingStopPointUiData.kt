/*
 * Holds the display data for one upcoming stop in a stop list, extending BasicStopUiData with
 * icon, title, colour, rider-name and clickability fields. The shared stop data is forwarded to
 * the base constructor. The status, break and ETA checks combine that base state with this class's
 * own flags. Private fields are read through plain getters, and copy rebuilds an instance with any
 * subset of fields replaced. Equality and hashing add a few display fields on top of the base
 * class's own comparison.
 */
package via.driver.v2.stops

import maps.overlays.LatLng2
import via.driver.R
import via.driver.v2.dayplan.DayPlanItem
import via.driver.v2.model.PointState

/**
 * Most display fields are private and can be read only through the getters below or carried over
 * by copy. isClickable is the only public var, so it is the one value that can change after
 * construction.
 */
class UpcomingStopPointUiData(
    override val id: String,
    override val displayTimeState: BasicStopUiData.EtaDisplayMode,
    private val scheduledForText: String,
    val stopEtaData: StopPointEtaData?,
    override val tasksAmount: TasksAmount,
    val isCurrentStopPoint: Boolean,
    override val hasBreakTasks: Boolean,
    override val hasWaitTasks: Boolean,
    override val address: String,
    override val state: PointState,
    override val scheduledForDataWindow: ScheduledForDataWindow,
    private val location: LatLng2,
    override val hasVisibleRiderTasks: Boolean,
    private val riderNamesString: String,
    private val icon: Int,
    private val title: Int,
    private val subTitle: String,
    private val titleColor: Int,
    private val isBoldTitles: Boolean,
    private val etaTextColor: Int,
    private val plannedArrivalTime: Double,
    val isApplicableForTimeliness: Boolean,
    val isForceToWaitAtStop: Boolean,
    val tripData: DayPlanItem.PlannedTripsUiData?,
    private val displayScheduledTimeForNextStopOnly: Boolean,
    private val showScheduledTimeForDropoff: Boolean,
    val displayRiderNamesList: Boolean,
    var isClickable: Boolean,
    private var upcomingTitle: String,
    private val shouldShowUpcomingTitle: Boolean,
    private val isHidden: Boolean,
    val hasRegulatedBreak: Boolean
) : BasicStopUiData(id, location, isCurrentStopPoint, displayTimeState, scheduledForText, stopEtaData,
    tasksAmount, hasBreakTasks, hasWaitTasks, hasVisibleRiderTasks, scheduledForDataWindow, state, address,
    plannedArrivalTime, isForceToWaitAtStop, isHidden) {

    // Returns the flag given to the constructor, the same value that is also passed to the base
    // class.
    override fun isHidden() = isHidden

    // The orientation argument is ignored, and visibility depends only on the label from the base
    // class. A stop with no label, or with only a wait-or-break label, shows no status.
    override fun isStatusVisible(isLandScape: Boolean): Boolean {
        return when (label) {
            is StopLabel.NoLabel, is StopLabel.WaitOrBreakOnlyLabel -> false
            else -> true
        }
    }

    // Orientation is ignored here, and a break status is reported whenever the base class exposes
    // any warning label.
    override fun hasBreakStatus(isLandScape: Boolean): Boolean {
        return warningLabel != null
    }

    // All three conditions must hold. With displayScheduledTimeForNextStopOnly true on a stop that
    // is not current, the first fails and the result is false. On a stop without pickups and with
    // showScheduledTimeForDropoff false, the second fails. Otherwise the base class decides.
    override val isEtaOnly: Boolean get() {
        return (!displayScheduledTimeForNextStopOnly || isCurrentStopPoint)
                && (showScheduledTimeForDropoff || tasksAmount.hasPickupAmount())
                && super.isEtaOnly
    }

    fun getIcon(): Int {
        return icon
    }

    fun getRiderNamesString(): String {
        return riderNamesString
    }

    // Evaluated on every read through the base class's shouldShowEta, so no value is cached here.
    val isDisplayable: Boolean
        get() = shouldShowEta()

    fun getTitle(): Int {
        return title
    }

    fun getSubTitle(): String {
        return subTitle
    }

    fun getTitleColor(): Int {
        return titleColor
    }

    fun getEtaTextColor(): Int {
        return etaTextColor
    }

    fun isBoldTitles(): Boolean {
        return isBoldTitles
    }

    // Chooses between two string resources: the next-stop title when shouldShowUpcomingTitle is
    // true, otherwise the general upcoming-stop title.
    fun getUpcomingTitleResId(): Int {
        when (shouldShowUpcomingTitle) {
            true -> return R.string.group_trip_upcoming_next_stop
            false -> return R.string.group_trip_upcoming_stop
        }
    }

    fun getUpcomingTitle(): String {
        return upcomingTitle
    }

    // The var isClickable already generates JVM methods named isClickable and setClickable. This
    // function and the setter below therefore need other JVM names to avoid a signature clash,
    // while Kotlin callers keep the declared names.
    @JvmName("isClickableOf")
    fun isClickable(): Boolean {
        return isClickable
    }

    // Changes this instance in place. equals and hashCode leave this flag out, so toggling it does
    // not alter the instance's equality or hash.
    @JvmName("updateClickable")
    fun setClickable(isClickable: Boolean) {
        this.isClickable = isClickable
    }

    // Works like a data class copy: every parameter defaults to this instance's current value, so
    // callers name only the fields that change. Object references such as stopEtaData and tripData
    // are passed along as they are, so the copy shares those objects.
    fun copy(
        id: String = this.id,
        displayTimeState: BasicStopUiData.EtaDisplayMode = this.displayTimeState,
        scheduledForText: String = this.scheduledForText,
        stopEtaData: StopPointEtaData? = this.stopEtaData,
        tasksAmount: TasksAmount = this.tasksAmount,
        isCurrentStopPoint: Boolean = this.isCurrentStopPoint,
        hasBreakTasks: Boolean = this.hasBreakTasks,
        hasWaitTasks: Boolean = this.hasWaitTasks,
        address: String = this.address,
        state: PointState = this.state,
        scheduledForDataWindow: ScheduledForDataWindow = this.scheduledForDataWindow,
        location: LatLng2 = this.location,
        hasVisibleRiderTasks: Boolean = this.hasVisibleRiderTasks,
        riderNamesString: String = this.riderNamesString,
        icon: Int = this.icon,
        title: Int = this.title,
        subTitle: String = this.subTitle,
        titleColor: Int = this.titleColor,
        isBoldTitles: Boolean = this.isBoldTitles,
        etaTextColor: Int = this.etaTextColor,
        plannedArrivalTime: Double = this.plannedArrivalTime,
        isApplicableForTimeliness: Boolean = this.isApplicableForTimeliness,
        isForceToWaitAtStop: Boolean = this.isForceToWaitAtStop,
        tripData: DayPlanItem.PlannedTripsUiData? = this.tripData,
        displayScheduledTimeForNextStopOnly: Boolean = this.displayScheduledTimeForNextStopOnly,
        showScheduledTimeForDropoff: Boolean = this.showScheduledTimeForDropoff,
        displayRiderNamesList: Boolean = this.displayRiderNamesList,
        isClickable: Boolean = this.isClickable,
        upcomingTitle: String = this.upcomingTitle,
        shouldShowUpcomingTitle: Boolean = this.shouldShowUpcomingTitle,
        isHidden: Boolean = this.isHidden,
        hasRegulatedBreak: Boolean = this.hasRegulatedBreak
    ): UpcomingStopPointUiData {

        // Arguments follow the constructor's parameter order. A new constructor parameter must be
        // added both to the list above and here in the same position.
        return UpcomingStopPointUiData(
            id,
            displayTimeState,
            scheduledForText,
            stopEtaData,
            tasksAmount,
            isCurrentStopPoint,
            hasBreakTasks,
            hasWaitTasks,
            address,
            state,
            scheduledForDataWindow,
            location,
            hasVisibleRiderTasks,
            riderNamesString,
            icon,
            title,
            subTitle,
            titleColor,
            isBoldTitles,
            etaTextColor,
            plannedArrivalTime,
            isApplicableForTimeliness,
            isForceToWaitAtStop,
            tripData,
            displayScheduledTimeForNextStopOnly,
            showScheduledTimeForDropoff,
            displayRiderNamesList,
            isClickable,
            upcomingTitle,
            shouldShowUpcomingTitle,
            isHidden,
            hasRegulatedBreak,
        )
    }

    // Compares the display fields of this class, then defers to the base class.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact runtime class, so an instance of a subclass never equals an instance
        // of this class, even with identical fields.
        if (javaClass != other?.javaClass) return false
        other as UpcomingStopPointUiData
        // title, subTitle, riderNamesString and isClickable are neither compared here nor passed
        // to the base class. Two instances that differ only in those fields therefore compare
        // equal.
        return icon == other.icon &&
                isBoldTitles == other.isBoldTitles &&
                etaTextColor == other.etaTextColor &&
                displayRiderNamesList == other.displayRiderNamesList &&
                super.equals(other)
    }

    override fun hashCode(): Int {
        // Starts from the base hash and folds in each extra field with the multiply-by-31 step.
        // For example, a base hash of 1, a null stopEtaData and an icon of 2 give 31 and then 963,
        // before the remaining fields are added.
        var result = super.hashCode()
        // A null stopEtaData contributes 0 to the hash.
        result = 31 * result + (stopEtaData?.hashCode() ?: 0)
        result = 31 * result + icon
        result = 31 * result + isBoldTitles.hashCode()
        result = 31 * result + etaTextColor
        result = 31 * result + displayRiderNamesList.hashCode()
        return result
    }

    // Lists every constructor value, including rider names and address, in constructor order.
    override fun toString(): String {
        return "UpcomingStopPointUiData(" +
                "id=$id, " +
                "displayTimeState=$displayTimeState, " +
                "scheduledForText=$scheduledForText, " +
                "stopEtaData=$stopEtaData, " +
                "tasksAmount=$tasksAmount, " +
                "isCurrentStopPoint=$isCurrentStopPoint, " +
                "hasBreakTasks=$hasBreakTasks, " +
                "hasWaitTasks=$hasWaitTasks, " +
                "address=$address, " +
                "state=$state, " +
                "scheduledForDataWindow=$scheduledForDataWindow, " +
                "location=$location, " +
                "hasVisibleRiderTasks=$hasVisibleRiderTasks, " +
                "riderNamesString=" + riderNamesString + ", " +
                "icon=" + icon + ", " +
                "title=" + title + ", " +
                "subTitle=" + subTitle + ", " +
                "titleColor=" + titleColor + ", " +
                "isBoldTitles=" + isBoldTitles + ", " +
                "etaTextColor=" + etaTextColor + ", " +
                "plannedArrivalTime=" + plannedArrivalTime + ", " +
                "isApplicableForTimeliness=" + isApplicableForTimeliness + ", " +
                "isForceToWaitAtStop=" + isForceToWaitAtStop + ", " +
                "tripData=" + tripData + ", " +
                "displayScheduledTimeForNextStopOnly=" + displayScheduledTimeForNextStopOnly + ", " +
                "showScheduledTimeForDropoff=" + showScheduledTimeForDropoff + ", " +
                "displayRiderNamesList=" + displayRiderNamesList + ", " +
                "isClickable=" + isClickable + ", " +
                "upcomingTitle=" + upcomingTitle + ", " +
                "shouldShowUpcomingTitle=" + shouldShowUpcomingTitle + ", " +
                "isHidden=" + isHidden + ", " +
                "hasRegulatedBreak=" + hasRegulatedBreak + ")"
    }
}
