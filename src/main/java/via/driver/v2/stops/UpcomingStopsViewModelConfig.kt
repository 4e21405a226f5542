/*
 * Bundles the timeliness, day-plan and task-list settings the upcoming-stops screen uses into one
 * value object. Each field defaults to the config store's current value when an instance is
 * created. Equality, hashing and toString cover all five fields, so two configs built from the
 * same settings compare equal.
 */
package via.driver.v2.stops

import via.driver.general.ViaDriverApp
import via.driver.model.BaseModel
import via.driver.network.response.config.features.Timeliness

/**
 * Defaults are read from the config store at construction, so an instance keeps the values of that
 * moment unless arguments are passed explicitly.
 */
class UpcomingStopsViewModelConfig(
    val displayScheduledTimeForNextStopOnly: Boolean =
        ViaDriverApp.getConfigStore().getConfig().features.timeliness.displayScheduledTimeForTasks ==
            Timeliness.DisplayScheduledTimeForTasks.NEXT_TASK_ONLY,
    val showScheduledTimeForDropoff: Boolean =
        ViaDriverApp.getConfigStore().getConfig().features.timeliness.showScheduledTimeForDropoff,
    val numberOfStopsToShowIndication: Int =
        ViaDriverApp.getConfigStore().getConfig().features.timelinessEarlyLate.numberOfStopsToShowIndication,
    val dayPlanEnabled: Boolean = ViaDriverApp.getConfigStore()
        .getConfig().features.dayPlan.enabled,
    val displayRiderNamesList: Boolean = ViaDriverApp.getConfigStore()
        .getConfig().features.tasksList.displayRiderNamesList,
) : BaseModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any object that is not an UpcomingStopsViewModelConfig is unequal; otherwise all five
        // fields must match.
        if (other !is UpcomingStopsViewModelConfig) return false
        if (this.displayScheduledTimeForNextStopOnly != other.displayScheduledTimeForNextStopOnly) return false
        if (this.showScheduledTimeForDropoff != other.showScheduledTimeForDropoff) return false
        if (this.numberOfStopsToShowIndication != other.numberOfStopsToShowIndication) return false
        if (this.dayPlanEnabled != other.dayPlanEnabled) return false
        if (this.displayRiderNamesList != other.displayRiderNamesList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.displayScheduledTimeForNextStopOnly.hashCode()
        result = 31 * result + this.showScheduledTimeForDropoff.hashCode()
        // The Int is added directly, because an Int's hash code equals its value.
        result = 31 * result + this.numberOfStopsToShowIndication
        result = 31 * result + this.dayPlanEnabled.hashCode()
        result = 31 * result + this.displayRiderNamesList.hashCode()
        return result
    }

    override fun toString(): String = "UpcomingStopsViewModelConfig(" +
        "displayScheduledTimeForNextStopOnly=${this.displayScheduledTimeForNextStopOnly}, " +
        "showScheduledTimeForDropoff=${this.showScheduledTimeForDropoff}, " +
        "numberOfStopsToShowIndication=${this.numberOfStopsToShowIndication}, " +
        "dayPlanEnabled=${this.dayPlanEnabled}, " +
        "displayRiderNamesList=${this.displayRiderNamesList}" +
        ")"
}
