package app.model

import app.settings.AppConfig
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.DetectPassedStops
import via.driver.network.response.config.features.DetectPassedStopsMode

/**
 * Configuration details for the detect passed stops feature, derived from the remote configuration.
 *
 * @see ViaDriverApp.getConfigStore()
 * @see AppConfig.isSatelliteViewEnabled
 */
data class DetectPassedStopsConfig(
    val featureConfig: DetectPassedStops = ViaDriverApp.getConfigStore().getConfig().features.ride.detectPassedStops,
    val mode: DetectPassedStopsMode = featureConfig.mode,
    val collectAlgoData: Boolean = featureConfig.collectAlgoData,
    val frequencyInSeconds: Long = featureConfig.frequencyInSeconds,
    val promptThreshold: Int = featureConfig.promptThreshold,
    val autoCompleteThreshold: Int = featureConfig.autoCompleteThreshold,
    val replayTimeoutAfterPromptThresholdDetectedInSeconds: Long = featureConfig.replayTimeoutAfterPromptThresholdDetectedInSeconds
) {

    /**
     * Whether the mode is enabled, i.e. not OFF.
     */
    val isModeEnabled: Boolean
        get() = mode != DetectPassedStopsMode.OFF

    /**
     * Whether the detection is considered active: the mode is enabled and
     * '[isSatelliteViewEnabled][AppConfig.isSatelliteViewEnabled] == true'.
     */
    val isDetectionActive: Boolean
        get() = isModeEnabled && AppConfig.getInstance().isSatelliteViewEnabled

}
