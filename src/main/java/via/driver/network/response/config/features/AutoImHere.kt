package via.driver.network.response.config.features

/**
 * Integer thresholds all default to zero; advanced settings default to disabled.
 */
data class AutoImHere(
    val distanceThresholdToTriggerInMeters: Int = 0,
    val gpsAccuracyRequiredInMeters: Int = 0,
    val distanceThresholdToTriggerPeekStateInMeters: Int = 0,
    val advancedAutoImHere: AdvancedAutoImHere = AdvancedAutoImHere()
) : BaseFeatureToggle()
