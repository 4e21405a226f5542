/*
 * Reads heartbeat and route arrays, runs them through the particle filter on a fixed 0.2-step
 * clock, and returns or writes the collected estimates. The file-based process times reading and
 * writing around the array-based process. That method seeds the filter from the first heartbeat
 * row. It then walks the clock from just after the first timestamp to the last one, updating the
 * filter at each step with only the newest heartbeat reached so far. Heartbeat columns used are 0
 * latitude, 1 longitude, 2 timestamp, 3 speed, 4 bearing and 5 accuracy.
 */
package com.pelvevan.rides.gps

import com.pelvevan.rides.gps.filter.ParticleFilter
import com.pelvevan.rides.gps.io.EstimationWriter
import com.pelvevan.rides.gps.io.InputDataReader
import com.pelvevan.rides.gps.logging.Logger
import com.pelvevan.rides.gps.utils.ExecutionStatUtils
import com.pelvevan.rides.gps.utils.roundDouble
import com.pelvevan.rides.gps.utils.toIntIndex
import com.pelvevan.rides.gps.wrapper.ILocatorNDArray
import java.io.File
import java.io.IOException
import java.util.Arrays
import org.json.JSONException

/**
 *
 * @param inputDataReader [InputDataReader]
 * @param particleFilter [ParticleFilter]
 * @param estimationWriter [EstimationWriter]
 *
 */
class HeartbeatsProcessor @JvmOverloads constructor(
        private val inputDataReader: InputDataReader = InputDataReader(),
        val particleFilter: ParticleFilter = ParticleFilter(),
        private val estimationWriter: EstimationWriter = EstimationWriter()) {

    /**
     * Reads heartbeats and route from the given files, runs the particle filter
     * and writes the estimates to [outputFile].
     */
    @Throws(IOException::class, JSONException::class)
    fun process(heartbeatsFile: File, routeFile: File,
                outputFile: File) {
        val start = System.nanoTime()
        val tuple = inputDataReader.read(heartbeatsFile, routeFile)
        val hbNdArray = tuple.first
        val routeNdArray = tuple.second

        ExecutionStatUtils.printExecutionStat("InputDataRead", System.nanoTime() - start, 1)
        Logger.d("Heartbeat shape is ${Arrays.toString(hbNdArray.shape())}." +
                " Route shape is ${Arrays.toString(routeNdArray.shape())}")
        val estimates = process(hbNdArray, routeNdArray)
        val startOutput = System.nanoTime()
        estimationWriter.write(outputFile, estimates)
        ExecutionStatUtils.printExecutionStat("WriteOutput", System.nanoTime() - startOutput, 1)
    }

    fun process(heartbeats: ILocatorNDArray, route: ILocatorNDArray): Array<DoubleArray> {
        val startTime = System.nanoTime()

        val firstLatLng = doubleArrayOf(heartbeats.get(0, 0), heartbeats.get(0, 1))
        val firstTimestamp = heartbeats.get(0, 2)
        val firstAccuracy = heartbeats[0, 5]

        Logger.i("Original heartbeats shape = ${Arrays.toString(heartbeats.shape())}")
        // A filter that fails to initialize raises an AssertionError, not an IOException or
        // JSONException, so callers of the file-based process see a different failure type.
        if (!particleFilter.initParticleFilter(route.toDoubleMatrix(),
                        firstLatLng, firstTimestamp, firstAccuracy)) {
            throw AssertionError("ParticleFilter was not initialized")
        }

        // Both ends of the clock are one past the integer index of a timestamp, so stepping starts
        // strictly after the first heartbeat, which was already used for initialization.
        val cycleStart = toIntIndex(heartbeats[0, 2]) + 1
        val numHeartbeats = heartbeats.rows()
        val cycleEnd = toIntIndex(heartbeats[numHeartbeats - 1, 2]) + 1
        Logger.i("Cycle Start = " + cycleStart + "; Cycle End = " + cycleEnd)

        // The capacity is only a hint, since the loop takes about five steps per time unit.
        var output = ArrayList<DoubleArray>(cycleEnd - cycleStart + 1)
        var hBIndex = 0
        var currentT = cycleStart.toDouble()
        // The tolerance stops an extra step caused by floating error. For example, with cycleStart
        // 11 and cycleEnd 13 the steps are 11.0, 11.2, …, 12.8, which is ten steps.
        while (cycleEnd - currentT > 1.0e-06) {
            // Rows must be sorted by timestamp. Rows later than currentT wait for a later step,
            // and rows already passed are consumed and never revisited.
            while (hBIndex < numHeartbeats && currentT >= heartbeats[hBIndex, 2]) {
                // only the latest heartbeat not after currentT updates the filter
                if (hBIndex == numHeartbeats - 1 || !(currentT >= heartbeats[hBIndex + 1, 2])) {
                    val curLat = heartbeats[hBIndex, 0]
                    val curLng = heartbeats[hBIndex, 1]
                    val speed = heartbeats[hBIndex, 3]
                    val bearing = heartbeats[hBIndex, 4]
                    val accuracy = heartbeats[hBIndex, 5]
                    particleFilter.updateState(doubleArrayOf(curLat, curLng), speed.toDouble(),
                            bearing.toDouble(), accuracy.toDouble(), currentT)
                }
                hBIndex++
            }
            // A null output adds no row, so the result can have fewer rows than clock steps.
            val rPosition = particleFilter.output
            if (rPosition != null) {
                output.add(rPosition)
            }
            // Rounding to six decimals keeps repeated additions of 0.2 from drifting off the grid.
            currentT = roundDouble(currentT + 0.2, 6)
        }
        var countOffRoute = 0
        for (doubles in output) {
            // This count only feeds the log line below.
            if (doubles[0] == 1.0) {
                countOffRoute++
            }
        }
        Logger.i("Output size = ${output.size} ($countOffRoute offroute)")
        ExecutionStatUtils.printExecutionStat("ParticleFilter", System.nanoTime() - startTime, 1)
        return output.toTypedArray()
    }
}
