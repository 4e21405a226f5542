package via.driver.v2.stops

import java.io.Serializable

/**
 * Abstract class representing a task of a stop point.
 */
abstract class StopPointTask(
    open val id: String,
    open val stopPointId: String,
    open val taskStatus: TaskStatus2,
    open val isKnownToUser: Boolean,
) : Serializable {

    /**
     * Returns `true` when :
     * - [taskStatus] [TaskStatus2.ArrivedStatus] OR
     * - [taskStatus] [TaskStatus2.PendingActionUndo] OR
     * - [taskStatus] [TaskStatus2.PendingNoShowUndo]
     */
    fun isInProgress(): Boolean =
        taskStatus is TaskStatus2.ArrivedStatus ||
            taskStatus is TaskStatus2.PendingActionUndo ||
            taskStatus is TaskStatus2.PendingNoShowUndo

    /**
     * @return true if task status is [TaskStatus2.BreakStatus2].
     */
    fun isNoShowStatus(): Boolean = taskStatus is TaskStatus2.BreakStatus2

    /**
     * @return true if task status is [TaskStatus2.NoneStatus].
     */
    fun isPickupDropOffStatus(): Boolean = taskStatus is TaskStatus2.NoneStatus

    /**
     * Statuses of a stop point task.
     */
    sealed class TaskStatus2 : Serializable {
        /**
         * ArrivedStatus, PendingActionUndo and PendingNoShowUndo are the statuses isInProgress
         * counts as in progress.
         */
        object ArrivedStatus : TaskStatus2()

        // Holds the start and end timestamps of the period in which the action can be undone
        data class PendingActionUndo(val startTsMillis: Long, val endTsMillis: Long) : TaskStatus2()

        // Holds the start and end timestamps of the period in which the no-show can be undone
        data class PendingNoShowUndo(val startTsMillis: Long, val endTsMillis: Long) : TaskStatus2()

        /**
         * WaitingStatus matches none of the status checks in this class.
         */
        object WaitingStatus : TaskStatus2()

        /**
         * BreakStatus2 is the status isNoShowStatus checks for.
         */
        object BreakStatus2 : TaskStatus2()

        /**
         * NoneStatus is the status isPickupDropOffStatus checks for.
         */
        object NoneStatus : TaskStatus2()
    }
}
