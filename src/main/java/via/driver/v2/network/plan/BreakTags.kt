/*
 * Enum of break tags, each carrying the lowercase string used as its analytics value.
 */
package via.driver.v2.network.plan

enum class BreakTags(val analyticsValue: String) {
    LOCATIONLESS("locationless"),
    UNCAPPED_DURATION("uncapped_duration"),
    SPONTANEOUS("spontaneous"),
}
