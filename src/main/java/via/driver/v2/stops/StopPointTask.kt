package via.driver.v2.stops

import java.io.Serializable

/**
 * Abstract class representing a task of a stop point.
 */
abstract class StopPointTask(
    open val id: String,
    open val stopPointId: String,
    open val taskStatus: TaskStatus,
    open val isKnownToUser: Boolean,
) : Serializable {

    /**
     * Returns `true` when :
     * - [taskStatus] [TaskStatus.ArrivedStatus] OR
     * - [taskStatus] [TaskStatus.PendingActionUndo] OR
     * - [taskStatus] [TaskStatus.PendingNoShowUndo]
     */
    fun isInProgress(): Boolean =
        taskStatus is TaskStatus.ArrivedStatus ||
            taskStatus is TaskStatus.PendingActionUndo ||
            taskStatus is TaskStatus.PendingNoShowUndo

    /**
     * @return true if task status is [TaskStatus.BreakStatus2].
     */
    fun isNoShowStatus(): Boolean = taskStatus is TaskStatus.BreakStatus2

    /**
     * @return true if task status is [TaskStatus.NoneStatus].
     */
    fun isPickupDropOffStatus(): Boolean = taskStatus is TaskStatus.NoneStatus

    /**
     * Statuses of a stop point task.
     */
    sealed class TaskStatus : Serializable {
        /**
         * ArrivedStatus, PendingActionUndo and PendingNoShowUndo are the statuses isInProgress
         * counts as in progress.
         */
        object ArrivedStatus : TaskStatus()

        // Holds the start and end timestamps of the period in which the action can be undone
        data class PendingActionUndo(val startTsMillis: Long, val endTsMillis: Long) : TaskStatus()

        // Holds the start and end timestamps of the period in which the no-show can be undone
        data class PendingNoShowUndo(val startTsMillis: Long, val endTsMillis: Long) : TaskStatus()

        /**
         * WaitingStatus matches none of the status checks in this class.
         */
        object WaitingStatus : TaskStatus()

        /**
         * BreakStatus2 is the status isNoShowStatus checks for.
         */
        object BreakStatus2 : TaskStatus()

        /**
         * NoneStatus is the status isPickupDropOffStatus checks for.
         */
        object NoneStatus : TaskStatus()
    }
}
