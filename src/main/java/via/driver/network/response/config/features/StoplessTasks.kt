/*
 * Stopless task config: by default tasks open after the first scan, and the timeouts are 30 and 10
 * seconds.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class StoplessTasks(
    val openTasksAfterFirstScan: Boolean = true,
    val autoCloseTasksAfterNoActionInSeconds: Int = 30,
    val autoCloseOpenDialogIfTaskWaitingAfterNoActionInSeconds: Int = 10
) : BaseModel()
