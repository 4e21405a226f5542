/*
 * Three modes for passed-stop detection; DetectPassedStops defaults to OFF.
 */
package via.driver.network.response.config.features

enum class DetectPassedStopsMode {
    ON,
    DRY_RUN,
    OFF
}
