package via.driver.network.response.config.features

import java.io.Serializable

/**
 * This class is used for auto perform tasks.
 */
data class AutoPerformTasks(
        val enabled: Boolean = false,
        val shouldHideTasks: Boolean = false
) : Serializable
