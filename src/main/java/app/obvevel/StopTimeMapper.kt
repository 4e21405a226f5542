/*
 * Maps StopPointData into the call and stop records used by delivery payloads, pairing each stop
 * with its ETA by matching ids, and formats epoch seconds as UTC ISO-8601 strings. Each ETA lookup
 * scans the list from the start. A null list or an id with no match gives a null ETA.
 */
package app.obvevel

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import via.driver.v2.stops.StopPointData
import via.driver.v2.stops.StopPointEtaData

private val utcTimeZone = TimeZone.getTimeZone("GMT")

@SuppressLint("SimpleDateFormat")
val isoTimestampFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
    timeZone = utcTimeZone
}

@SuppressLint("SimpleDateFormat")
val isoDateFormat = SimpleDateFormat("yyyy-MM-dd").apply {
    timeZone = utcTimeZone
}

fun StopPointData.toStopInfo(stopsEta: List<StopPointEtaData>?): MonitoredCall {
    val eta = stopsEta?.firstOrNull { it.id == id }?.etaTs
    return MonitoredCall(id,
            isArrivedOrPending,
            arriveTsInSec,
            plannedArrivalTs,
            plannedDepartureTsInSec,
            eta)
}

fun StopPointData.toStopSummary(): MonitoredCallRef = MonitoredCallRef(id, isArrivedOrPending)

fun List<StopPointData>.toFollowingStops(stopsEta: List<StopPointEtaData>?): List<OnwardCall> {
    // The first stop is the current call, so onward calls start at the second stop with order
    // numbers 2, 3 and so on. For example, three stops give orders 2 and 3.
    return if (size > 1) { // in case we have only one stop we should not return a following stops list.
        return subList(1, size).mapIndexed { index, stop ->
            val eta = stopsEta?.firstOrNull { it.id == stop.id }?.etaTs
            OnwardCall(stop.id, index + 2,
                    stop.plannedArrivalTs,
                    stop.plannedDepartureTsInSec,
                    eta)
            }
        }
     else {
        emptyList()
    }
}

fun List<StopPointData>.toIndexedStops(): List<OnwardCallRef> {
    // Orders are 1-based, so the stop at list index i gets order i + 1.
    return mapIndexed { index, stop -> OnwardCallRef(stop.id, index + 1) }
}

fun List<StopPointData>.toStopDetails(): List<PatternStop> {
    return mapIndexed { index, stop ->
        val arrivalCodes = stop.arrivaCodes
        PatternStop(stop.id,
                index + 1,
                stop.address,
                arrivalCodes?.regionCode,
                arrivalCodes?.regionNumber,
                arrivalCodes?.fareStopCode,
                arrivalCodes?.destinationDisplay)
    }
}

/**
 * The fractional seconds are cut off before formatting, so 1.9 becomes 1.
 */
fun formatTimestamp(timestampInSec: Double): String = formatTimestamp(timestampInSec.toLong())

fun formatTimestamp(timestampInSec: Long): String = isoTimestampFormat.format(
        TimeUnit.SECONDS.toMillis(timestampInSec)
    )
