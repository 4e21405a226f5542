package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * This class is used to provide background notifications settings.
 */
data class BackgroundNotifications(
        /**
         * This property is used to define whether the driver should be notified when route's stops are changed.
         */
        val notifyOnStopsChange: Boolean = true,
        /**
         * This property is used to define whether notification should be displayed when pickup stop is added.
         */
        val showPickupAdded: Boolean = true,
        /**
         * This property is used to define whether notification should be displayed when dropoff stop is added.
         */
        val showDropoffAdded: Boolean = true,
        /**
         * This property is used to define whether notification should be displayed when pickup stop is removed.
         */
        val showPickupRemoved: Boolean = true,
        val showWaitTask: Boolean = true,
        val showBreakTask: Boolean = true
) : BaseModel()
