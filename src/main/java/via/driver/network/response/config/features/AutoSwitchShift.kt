package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * This class is used to provide config for parsing auto-switch shifts behavior.
 */
data class AutoSwitchShift(
        /**
         * This property is used to define whether should display notification or not when new line is started in the driver's current shift.
         */
        val newLineStartedNotificationDisplay: Boolean = true,
        /**
         * This property is used to define in how many seconds the auto-switch will be invoked.
         */
        val switchShiftTimeoutInSeconds: Int = 90,
        /**
         * This property is used to define how long the auto-switch shifts notification should be displayed.
         */
        val notificationDurationInSeconds: Int = 5
) : BaseModel()
