package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * Allowed earliness in seconds before the task start time for the "I'm Here" button, per task type.
 */
data class ImHereEarlinessThresholds(
    val enabled: Boolean = true,
    val pickupTaskEarlinessAllowedSeconds: Int = DEFAULT_EARLINESS_ALLOWED_SECONDS,
    val dropoffTaskEarlinessAllowedSeconds: Int = DEFAULT_EARLINESS_ALLOWED_SECONDS,
    val tasklessStopEarlinessAllowedSeconds: Int = DEFAULT_EARLINESS_ALLOWED_SECONDS,
    val waitTaskEarlinessAllowedSeconds: Int = DEFAULT_EARLINESS_ALLOWED_SECONDS,
    val breakTaskEarlinessAllowedSeconds: Int = DEFAULT_EARLINESS_ALLOWED_SECONDS,
) : BaseModel() {

    /**
     * Shared by all five task types: 2 * 60 * 60 = 7200 seconds. Any task type whose value is not
     * passed at construction allows the button up to 7200 seconds before task start.
     */
    companion object {
        /** 2 hours */
        private const val DEFAULT_EARLINESS_ALLOWED_SECONDS = 2 * 60 * 60
    }
}
