/*
 * Analytics events for the start and end of off-route suspence mode, each holding the last
 * off-route latitude and longitude sent.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * Sealed, so only the two nested subclasses below exist; both pass their coordinates through
 * unchanged.
 */
sealed class OffRouteSuspenceModeEvent(
    val lastOffRouteSentLat: Double,
    val lastOffRouteSentLng: Double,
) : BaseAnalyticsEvent() {
    class OffRouteSuspenceModeStarted(
        lastOffRouteSentLat: Double,
        lastOffRouteSentLng: Double
    ) : OffRouteSuspenceModeEvent(
        lastOffRouteSentLat = lastOffRouteSentLat,
        lastOffRouteSentLng = lastOffRouteSentLng
    )

    class OffRouteSuspenceModeEnded(
        lastOffRouteSentLat: Double,
        lastOffRouteSentLng: Double
    ) : OffRouteSuspenceModeEvent(
        lastOffRouteSentLat = lastOffRouteSentLat,
        lastOffRouteSentLng = lastOffRouteSentLng
    )
}
