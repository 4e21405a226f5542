/*
 * Packs the non-null log files into a zip at zipFile, one entry per file named by its base name.
 */
package app.common

import java.io.File
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@Throws(IOException::class)
fun zipLogFiles(logFiles: List<File?>, zipFile: File) {
    ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { out ->
        for (file in logFiles.filterNotNull()) {
            out.putNextEntry(ZipEntry(file.name))
            // Paths that aren't regular files still get an empty entry.
            if (file.isFile) {
                file.inputStream().use { input ->
                    input.copyTo(out)
                }
            }
        }
    }

}
