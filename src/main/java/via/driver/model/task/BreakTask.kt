package via.driver.model.task

import app.common.TimeUtil
import java.math.BigDecimal

/**
 * breakTimeLeft truncates breakEndTs to whole seconds before subtracting server time, and goes
 * negative once the end has passed.
 */
class BreakTask(

    /**
     * Duration of break.
     */
    var breakDurationTs: Double = 0.0,

    /**
     * Timestamp, by which break must be finished (in seconds)
     */
    var breakEndTs: Double = 0.0,

    /**
     * Timestamp, at which break is appointed.
     */
    var appointedTs: Double = 0.0,

    status: Int, taskId: Long)
    : BaseTask(taskId, status) {

    /**
     * @return break time left (in milliseconds)
     */
    val breakTimeLeft: Long
        get() = (BigDecimal(breakEndTs).toLong() - TimeUtil.getServerTime()).toLong() * 1000

}
