package via.driver.network.response.config.features

import java.io.Serializable

/**
 * The default exit threshold (750 m) is three times the entrance threshold (250 m).
 */
data class AdvancedAutoImHere(
    val enabled: Boolean = false,
    /**
     * Entrance threshold in meters for advanced auto I'm here.
     */
    val entranceThresholdMeters: Double = 250.0,
    /**
     * Exit threshold in meters for advanced auto I'm here.
     */
    val exitThresholdMeters: Double = 750.0
) : Serializable
