package com.pelvevan.rides.gps.io

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Locale

/**
 * Writes the provided data as is to the provided destination converting the doubles
 * into text using [delimiter] as a separator.
 */
class EstimationWriter(private val delimiter: Char = ',') {

    /**
     * Writes the provided [data] to the provided [file], all doubles converted to text are separated
     * by the provided [delimiter].
     */
    @Throws(IOException::class)
    fun write(file: File, data: Array<DoubleArray>) {
        // Creates missing parent directories. The mkdirs result is unchecked, so a failure shows
        // up when FileWriter opens the file.
        if (file.parentFile?.exists() == false) {
            file.parentFile.mkdirs()
        }
        BufferedWriter(FileWriter(file), 8192 * 2).use { writer ->
            data.forEach { row ->
                val line = StringBuilder(row.size * 12)
                for (i in 0 until row.size - 1) {
                    // Locale.US keeps a dot as the decimal separator, e.g. 1.5 becomes
                    // 1.500000000e+00, which EstimationReader parses back.
                    line.append(String.format(Locale.US, "%.9e", row[i])).append(delimiter)
                }
                // Rows must be non-empty because the last value is read at row.size - 1.
                line.append(String.format(Locale.US, "%.9e", row[row.size - 1])).append('\n')

                writer.write(line.toString())
            }
        }
    }
}
