/*
 * Carries a heartbeat configuration id and three nullable pacing values in seconds.
 */
package via.driver.v2.network.plan

data class HeartbeatConfigResponse(
    val id: String?,
    val highFrequencyPaceInSecs: Int?,
    val normalFrequencyPaceInSecs: Int?,
    val lowFrequencyPaceInSecs: Int?
)
