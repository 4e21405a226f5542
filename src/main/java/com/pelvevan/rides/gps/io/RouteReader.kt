/*
 * Parses a JSON array of objects with "lat" and "lng" fields into a matrix with one row per point,
 * latitude in column 0 and longitude in column 1. Both public overloads wrap their source in a 16
 * KiB buffered reader that `use` closes, then delegate to the private overload.
 */
package com.pelvevan.rides.gps.io

import com.pelvevan.rides.gps.utils.Tuple
import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import com.pelvevan.rides.gps.wrapper.ILocatorNDArrayUtils
import com.pelvevan.rides.gps.wrapper.LocatorNDArrayUtilsProvider

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

import org.json.JSONArray
import org.json.JSONException

/**
 * Reads the JSON formatted list containing latitude and longitude of
 * the estimated route and returns the content as a 2D matrix.
 */
class RouteReader {

    private val ndArrayUtils: ILocatorNDArrayUtils<*> = LocatorNDArrayUtilsProvider.ndArrayUtils

    @Throws(IOException::class, JSONException::class)
    fun read(file: File): Tuple<Double, ILocatorNDArray> {
        file.bufferedReader(bufferSize = 16384).use { qualifiedReader ->
            return read(qualifiedReader)
        }
    }

    @Throws(IOException::class, JSONException::class)
    fun read(stream: InputStream): Tuple<Double, ILocatorNDArray> {
        BufferedReader(InputStreamReader(stream), 16384).use { qualifiedReader ->
            return read(qualifiedReader)
        }
    }

    private fun read(qualifiedReader: BufferedReader): Tuple<Double, ILocatorNDArray> {
        val jsonText = StringBuilder()
        var line: String? = null
        // Lines are joined without separators, which JSON tolerates because line breaks between
        // tokens are only whitespace.
        while (qualifiedReader.readLine().also { line = it } != null) {
            jsonText.append(line)
        }
        val json = JSONArray(jsonText.toString())

        // Entries that are not objects, or that lack "lat" or "lng", make org.json throw
        // JSONException; [{"lat":1.5,"lng":2.0}] yields the single row [1.5, 2.0].
        val data = Array(json.length()) { DoubleArray(2) }
        (0 until json.length()).forEach { dataPointIndex ->
            data[dataPointIndex][0] = json.getJSONObject(dataPointIndex).getDouble("lat")
            data[dataPointIndex][1] = json.getJSONObject(dataPointIndex).getDouble("lng")
        }
        // Routes carry no timestamps, so the slot where HeartbeatReader returns its time offset is
        // 0.0.
        return Tuple(0.0, ndArrayUtils.create(data))
    }

}
