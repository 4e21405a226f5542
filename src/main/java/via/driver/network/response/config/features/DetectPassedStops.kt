/*
 * Passed-stop detection settings, defaulting to OFF with a 60-second frequency and a prompt
 * threshold of 50 below the auto-complete threshold of 95.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class DetectPassedStops(
    val mode: DetectPassedStopsMode = DetectPassedStopsMode.OFF,
    val collectAlgoData: Boolean = false,
    val frequencyInSeconds: Long = 60,
    val promptThreshold: Int = 50,
    val autoCompleteThreshold: Int = 95,
    val replayTimeoutAfterPromptThresholdDetectedInSeconds: Long = 60
) : BaseModel()
