package com.pelvevan.rides.gps.io

import com.pelvevan.rides.gps.utils.Tuple
import com.pelvevan.rides.gps.wrapper.ILocatorNDArray

import java.io.File
import java.io.IOException

import org.json.JSONException

/**
 * Reads both the heartbeat input and the route file and
 * returns their content as double matrices.
 */
class InputDataReader @JvmOverloads constructor(
    private val heartbeatReader: HeartbeatReader = HeartbeatReader(),
    private val routeReader: RouteReader = RouteReader()
) {

    /**
     * Read both [heartbeatsFile] and [routeFile] and return their
     * content.
     */
    @Throws(IOException::class, JSONException::class)
    fun read(heartbeatsFile: File, routeFile: File): Tuple<ILocatorNDArray, ILocatorNDArray> {
        // Only the matrices are returned. The heartbeat time offset is discarded, so heartbeat
        // times stay relative to the first row.
        return Tuple (
            heartbeatReader.read(heartbeatsFile).second,
            routeReader.read(routeFile).second
        )
    }
}
