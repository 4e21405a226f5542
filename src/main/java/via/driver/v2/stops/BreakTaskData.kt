package via.driver.v2.stops

import via.driver.v2.network.plan.BreakTags
import via.driver.v2.network.plan.WaitingType

/**
 * Represents a break task and its variants,
 * such as uncapped or locationless breaks.
 */
class BreakTaskData
    /**
     * Creates a new instance of BreakTask
     * @param taskStatus current status of this task
     * @param waitingType the waiting type of the break
     * @param fixedDurationSec the duration of the break in seconds
     * @param tags different tags on the break, for example:
     *        UNCAPPED_DURATION, LOCATIONLESS etc.
     */
constructor(
    override val id: String,
    override val stopPointId: String,
    override val taskStatus: StopPointTask.TaskStatus,
    val actualStartTs: Double?,
    val waitingType: WaitingType,
    val plannedEndTs: Double?,
    val fixedDurationSec: Double?,
    val planServerTsDeltaFromUserTsSeconds: Double?,
    val endTsSec: Double?,
    val plannedStartTs: Double?,
    val tags: List<BreakTags>?,
) : StopPointTask(id, stopPointId, taskStatus, true) {

    /**
     * Indicates if the [BreakTaskData] has flag [BreakTags.UNCAPPED_DURATION]
     * */
    val isUncapped: Boolean = tags?.contains(BreakTags.UNCAPPED_DURATION) == true

    /**
     * Indicates if the [BreakTaskData] has flag [BreakTags.LOCATIONLESS]
     * */
    val isLocationless: Boolean = tags?.contains(BreakTags.LOCATIONLESS) == true

    /**
     * A planned (regulated) break blocks its stop; a break the driver took on the spot
     * ([BreakTags.SPONTANEOUS]) does not.
     */
    fun isBlocking(): Boolean = tags?.contains(BreakTags.SPONTANEOUS) != true

    /**
     * All the [BreakTags] analytics values that are currently in the [tags]
     * */
    val analyticsValues: List<String>? = tags?.map { it.analyticsValue }

    // Works like a data class copy: each parameter defaults to the current value. isUncapped,
    // isLocationless and analyticsValues are set at construction, so they are recomputed from the
    // tags passed in here.
    fun copy(
        id: String = this.id,
        stopPointId: String = this.stopPointId,
        taskStatus: StopPointTask.TaskStatus = this.taskStatus,
        actualStartTs: Double? = this.actualStartTs,
        waitingType: WaitingType = this.waitingType,
        plannedEndTs: Double? = this.plannedEndTs,
        fixedDurationSec: Double? = this.fixedDurationSec,
        planServerTsDeltaFromUserTsSeconds: Double? = this.planServerTsDeltaFromUserTsSeconds,
        endTsSec: Double? = this.endTsSec,
        plannedStartTs: Double? = this.plannedStartTs,
        tags: List<BreakTags>? = this.tags,
    ) = BreakTaskData(
        id = id,
        stopPointId = stopPointId,
        taskStatus = taskStatus,
        actualStartTs = actualStartTs,
        waitingType = waitingType,
        plannedEndTs = plannedEndTs,
        fixedDurationSec = fixedDurationSec,
        planServerTsDeltaFromUserTsSeconds = planServerTsDeltaFromUserTsSeconds,
        endTsSec = endTsSec,
        plannedStartTs = plannedStartTs,
        tags = tags,
    )

    // Compares every constructor field, including the nullable timestamps and the tags. The
    // derived flags are not compared because they follow from tags. Tags compare as lists, so the
    // same tags in another order are not equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BreakTaskData) return false

        if (id != other.id) return false
        if (stopPointId != other.stopPointId) return false
        if (taskStatus != other.taskStatus) return false
        if (actualStartTs != other.actualStartTs) return false
        if (waitingType != other.waitingType) return false
        if (plannedEndTs != other.plannedEndTs) return false
        if (fixedDurationSec != other.fixedDurationSec) return false
        if (planServerTsDeltaFromUserTsSeconds != other.planServerTsDeltaFromUserTsSeconds) return false
        if (endTsSec != other.endTsSec) return false
        if (plannedStartTs != other.plannedStartTs) return false
        if (tags != other.tags) return false

        return true
    }

    // Hashes the same fields in the same order as equals, and a null field adds 0. A new field
    // must go into both or neither.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + stopPointId.hashCode()
        result = 31 * result + taskStatus.hashCode()
        result = 31 * result + (actualStartTs?.hashCode() ?: 0)
        result = 31 * result + waitingType.hashCode()
        result = 31 * result + (plannedEndTs?.hashCode() ?: 0)
        result = 31 * result + (fixedDurationSec?.hashCode() ?: 0)
        result = 31 * result + (planServerTsDeltaFromUserTsSeconds?.hashCode() ?: 0)
        result = 31 * result + (endTsSec?.hashCode() ?: 0)
        result = 31 * result + (plannedStartTs?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        return result
    }

    // Lists only the constructor fields; the derived flags and analyticsValues are left out.
    override fun toString(): String = "BreakTaskData(id=$id, stopPointId=$stopPointId, taskStatus=$taskStatus, " +
        "actualStartTs=$actualStartTs, waitingType=$waitingType, plannedEndTs=$plannedEndTs, " +
        "fixedDurationSec=$fixedDurationSec, planServerTsDeltaFromUserTsSeconds=$planServerTsDeltaFromUserTsSeconds, " +
        "endTsSec=$endTsSec, plannedStartTs=$plannedStartTs, tags=$tags)"
}
