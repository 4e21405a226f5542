@file:JvmName("ServerTimeUtils")

package app.plan.changes

// Converts server timestamp to user's local time
fun toUserTime(serverTime: Double, planServerTsDeltaFromUserTsSeconds: Double?) : Double {
    // A null delta leaves the time unchanged; e.g. server 1000 with delta 30 gives 970.
    return planServerTsDeltaFromUserTsSeconds?.let { serverTime - it } ?: serverTime
}

// Converts user's local time to server timestamp
fun toServerTime(time: Double, planServerTsDeltaFromUserTsSeconds: Double?) : Double {
    // Inverse of toUserTime: 970 with delta 30 gives 1000.
    return planServerTsDeltaFromUserTsSeconds?.let { time + it } ?: time
}
