package com.pelvevan.rides.gps.io

import java.io.File
import java.io.IOException

/**
 * Reads the file in a specific format and returns rows as double
 * matrices where numbers in the lines are grouped by the provided
 * delimiter.
 *
 * @param delimiter parameter which determines how the data for a
 * particle is separated
 */
class EstimationReader(
    private val delimiter: Char = ','
) {

    /**
     * Reads all lines from the provided [file] and
     * separates them using [delimiter].
     */
    @Throws(IOException::class)
    fun read(file: File): Array<DoubleArray> {
        // Every field on every line must parse. A blank or non-numeric field throws
        // NumberFormatException.
        return file.bufferedReader().readLines().map { line ->
            line.split(delimiter).map { it.toDouble() }.toDoubleArray()
        }.toTypedArray()
    }
}
