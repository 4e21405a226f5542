package com.pelvevan.rides.gps.io

import com.opencsv.CSVReader
import com.pelvevan.rides.gps.filter.ParticleFilterParameters
import com.pelvevan.rides.gps.logging.Logger
import com.pelvevan.rides.gps.utils.Tuple
import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import com.pelvevan.rides.gps.wrapper.ILocatorNDArrayUtils
import com.pelvevan.rides.gps.wrapper.LocatorNDArrayUtilsProvider

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Reads the file in a specific format which represents a heartbeat
 * data. This reader produces a [ILocatorNDArray] which is a 2D
 * table where each row is a location with a timestamp, accuracy,
 * speed and one more optional value. The format of this file is CSV
 * and each row should contain at least two fields: the horizontal and
 * vertical position of the location.
 *
 * @param params default parameters for this particle filter. If the
 * file to be read with this reader contains some columns missing,
 * these parameters will be used as default values.
 *
 * @param delimiter parameter which determines how the data is
 * separated in the file.
 *
 * @param quote parameter which determined how the text data
 * is surrounded in the file
 * (for example if the delimiter is ',', the quote might be used
 * like: "2.0,3.0,3.0").
 */
class HeartbeatReader @JvmOverloads constructor(
    private val params: ParticleFilterParameters = ParticleFilterParameters(),
    private val delimiter: Char = ',',
    private val quote: Char = '"')
{

    private val ndArrayUtils: ILocatorNDArrayUtils<*> = LocatorNDArrayUtilsProvider.ndArrayUtils

    /**
     * Read all lines from the provided [file] or from the [stream],
     * return the heartbeats parsed from the file.
     */
    @Throws(IOException::class)
    fun read(file: File): Tuple<Double, ILocatorNDArray> {
        // use closes the reader even though return leaves the block early.
        file.bufferedReader(bufferSize = 16384).use { qualifiedReader ->
            return read(qualifiedReader)
        }
    }

    @Throws(IOException::class)
    fun read(stream: InputStream): Tuple<Double, ILocatorNDArray> {
        BufferedReader(InputStreamReader(stream), 16384).use { qualifiedReader ->
            return read(qualifiedReader)
        }
    }

    private fun read(qualifiedReader: BufferedReader): Tuple<Double, ILocatorNDArray> {
        val reader = CSVReader(qualifiedReader, delimiter, quote)
        val allRawHeartbeats = reader.readAll()
        val positions = ArrayList<DoubleArray>(allRawHeartbeats.size)
        val timestamps = ArrayList<Double>(allRawHeartbeats.size)
        val accuracies = ArrayList<Double>(allRawHeartbeats.size)
        val speeds = ArrayList<Double>(allRawHeartbeats.size)
        val lastColumnValues = ArrayList<Double>(allRawHeartbeats.size)
        var heartbeatCount = 0
        for (heartbeat in allRawHeartbeats) {
            // Short rows are skipped and do not advance heartbeatCount.
            if (heartbeat.size < 2) {
                Logger.w("The line in the input is malformed: " + heartbeat.contentToString())
                continue
            }
            try {
                // Column 1 is stored first and column 0 second, so the position order is swapped
                // relative to the file.
                val position = doubleArrayOf(heartbeat[1].toDouble(), heartbeat[0].toDouble())
                // Without a timestamp column, assume 5 seconds passed for each heartbeat
                val timestamp = if (heartbeat.size >= 3) heartbeat[2].toDouble() else heartbeatCount * 5.0
                val accuracy = if (heartbeat.size >= 4) heartbeat[3].toDouble() else params.defaultLocationAccuracy
                val speed = if (heartbeat.size >= 5) heartbeat[4].toDouble() else params.defaultSpeed
                // -1.0 marks a missing sixth column.
                val lastColumnValue = if (heartbeat.size >= 6) heartbeat[5].toDouble() else -1.0
                // All parsing happens before these adds. A row that throws therefore leaves every
                // list untouched, and the lists stay aligned by index.
                positions.add(position)
                timestamps.add(timestamp)
                accuracies.add(accuracy)
                speeds.add(speed)
                lastColumnValues.add(lastColumnValue)
                // Counts only accepted rows, so the synthetic timestamps have no gaps. For
                // example, the third valid row gets 10.0.
                heartbeatCount++
            } catch (exception: NumberFormatException) {
                Logger.w("The line in the input is malformed: " + heartbeat.contentToString())
            }
        }
        // Throws IllegalArgumentException when the input is empty or every row was rejected.
        val timeOffset = requireNotNull(timestamps.firstOrNull())
        // Six columns per row: the two position values, relative time, accuracy, speed and the
        // last column.
        val dataPoints = Array(heartbeatCount) {
            DoubleArray(6)
        }
        for (index in 0 until heartbeatCount) {
            dataPoints[index][0] = positions[index][0]
            dataPoints[index][1] = positions[index][1]
            // Times become relative to the first accepted row, e.g. 1000 and 1005 become 0 and 5.
            // timeOffset is returned so absolute times can be restored.
            val timeValue = timestamps[index] - timeOffset
            // Only logged; the value is still stored unchanged.
            if (timeValue > Int.MAX_VALUE){
                Logger.w("The timestamp value is too large")
            }
            dataPoints[index][2] = timeValue
            dataPoints[index][3] = accuracies[index]
            dataPoints[index][4] = speeds[index]
            dataPoints[index][5] = lastColumnValues[index]
        }
        return Tuple(timeOffset, ndArrayUtils.create(dataPoints))
    }
}
