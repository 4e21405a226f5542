package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * Distance thresholds in meters for the "I'm Here" button.
 */
data class ImHereDistanceThresholds(
    val enabled: Boolean = true,
    val pickupTaskMeter: Double = DEFAULT_DISTANCE_METER,
    val dropoffTaskMeter: Double = DEFAULT_DISTANCE_METER,
    val tasklessTaskMeter: Double = DEFAULT_DISTANCE_METER,
    val waitTaskMeter: Double = DEFAULT_DISTANCE_METER,
    val breakTaskMeter: Double = DEFAULT_DISTANCE_METER,
) : BaseModel() {

    /**
     * The default is private, so other code can reach it only through the defaults of the five
     * distance fields.
     */
    companion object {
        /** 300 meters */
        private const val DEFAULT_DISTANCE_METER = 300.0
    }
}
