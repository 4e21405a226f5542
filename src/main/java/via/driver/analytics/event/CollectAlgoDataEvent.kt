/*
 * A closed set of analytics events that carry the stop-detection algorithm's input points, raw
 * output and the stop being headed to. Both subclasses forward their three strings and leave
 * isDryRun at its default. That default reads the app config store each time an event is
 * constructed.
 */
package via.driver.analytics.event

import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.DetectPassedStopsMode

sealed class CollectAlgoDataEvent(
    val pointsData: String,
    val rawOutput: String,
    val headingToStopId: String,
    // Defaults to whether passed-stop detection runs in dry-run mode
    val isDryRun: Boolean = ViaDriverApp.getConfigStore().config.features.ride.detectPassedStops.mode
            == DetectPassedStopsMode.DRY_RUN
    ) : BaseAnalyticsEvent() {

    class HeadingToPromptTriggered(
        pointsData: String,
        rawOutput: String,
        headingToStopId: String
    ) : CollectAlgoDataEvent(pointsData, rawOutput, headingToStopId)

    class AutoCompleteStopsTriggered(
        pointsData: String,
        rawOutput: String,
        headingToStopId: String
    ) : CollectAlgoDataEvent(pointsData, rawOutput, headingToStopId)
}
