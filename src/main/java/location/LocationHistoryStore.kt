/*
 * Keeps short histories of the most recent raw and snapped location fixes, each in a
 * FixedSizeQueue created with maxSize 10. Each history has its own lock, so adding to one never
 * waits on work in the other. Readers build their list with toList() while holding the same lock
 * that the writers of that history use.
 */
package location

import android.location.Location
import common.FixedSizeQueue
import javax.inject.Inject
import javax.inject.Singleton
import java.util.NoSuchElementException
import snapping.SnappedLocationData
import via.driver.v2.model.navigation.LocationHistory
import via.driver.v2.model.navigation.SnappedLocationHistory
import via.driver.v2.model.navigation.toLocationHistory

@Singleton
class LocationHistoryStore @Inject constructor() {
    private val historyLock = Any()
    private val snappedHistoryLock = Any()

    private val locationHistory = FixedSizeQueue<LocationHistory>(maxSize = 10)
    private val snappedLocationHistory = FixedSizeQueue<SnappedLocationHistory>(maxSize = 10)

    fun addLocation(location: Location) {
        synchronized(historyLock) {
            locationHistory.add(location.toLocationHistory())
        }
    }

    fun addSnappedLocation(snappedLocation: SnappedLocationData) {
        synchronized(snappedHistoryLock) {
            snappedLocationHistory.add(snappedLocation.toSnappedLocationHistoryItem())
        }
    }

    /**
     * Only the snapped history can be cleared here; the raw history has no clear method.
     */
    fun clearSnappedHistory() = synchronized(snappedHistoryLock) {
        snappedLocationHistory.clear()
    }

    fun getLocationHistory(): List<LocationHistory> = synchronized(historyLock) {
        locationHistory.toList()
    }

    /**
     * A NoSuchElementException raised while the list is built is caught and turned into an empty
     * list, so callers never see it.
     */
    fun getSnappedLocationHistory(): List<SnappedLocationHistory> = synchronized(snappedHistoryLock) {
        try {
            snappedLocationHistory.toList()
        } catch (exception: NoSuchElementException) {
            emptyList()
        }
    }
}

/**
 * The history item of a snapped fix: the id of the route point it was matched to (null when it
 * matched none) and the drawn location, with the time in seconds as in toLocationHistory.
 */
fun SnappedLocationData.toSnappedLocationHistoryItem(): SnappedLocationHistory {
    // Null when routeProgress, indexOnRoute, route or allRoutePoints is null, or when the index is
    // out of range: index 3 on a route with three points gives null through getOrNull.
    val pointId = routeProgress?.indexOnRoute?.let { routeProgress.route?.allRoutePoints?.getOrNull(it)?.id }
    // The timestamp is truncated to whole seconds, so a fix time of 1500 ms is stored as 1.
    return SnappedLocationHistory(
        pointIdOnRoute = pointId,
        speed = location.speed,
        lat = location.latitude,
        lng = location.longitude,
        altitude = location.altitude,
        locationAccuracy = accuracy,
        timestamp = java.util.concurrent.TimeUnit.MILLISECONDS.toSeconds(location.time),
        azimuth = location.bearing
    )
}
