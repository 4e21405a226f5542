/*
 * Maps each monitoring request kind to its URL subpath, and path places that subpath under /avms.
 */
package app.obvevel

enum class MonitoringEndpoint(val subpath: String) {
    RUN_MONITORING("runmonitoring"),
    PLANNED_PATTERN("plannedpattern"),
    JOURNEY_MONITORING("journeymonitoring"),
    PATTERN_MONITORING("patternmonitoring");

    val path: String
        get() = "/avms/${subpath}"
}
