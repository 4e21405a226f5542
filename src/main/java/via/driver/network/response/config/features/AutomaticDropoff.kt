package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * This class is used to provide config for parsing automatic dropoff behavior.
 */
data class AutomaticDropoff(
        /**
         * This property is used to define whether automatic dropoff is enabled or not.
         */
        val enabled: Boolean = false,
        /**
         * This property is used to define in seconds the delay before
         * the first dropoff will be performed by this feature.
         */
        val delayBeforePerformingFirstDropOffInSeconds: Double = 1.0,
        /**
         * This property is used to define in seconds, as a decimal number,
         * the delay between each automatic dropoff.
         */
        val delayBetweenEachAutomaticDropoffsInSeconds: Double = 0.5
) : BaseModel()
