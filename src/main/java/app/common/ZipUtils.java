package app.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import timber.log.Timber;

/**
 * Packs the log files (and the report's screenshot and metadata) into the archive that is sent with a
 * report or uploaded.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Writes each existing file as one entry, named after the file, into the archive, replacing it.
     * A failure is logged and leaves an incomplete archive.
     */
    public static void zipLogFiles(List<File> files, File archive) {
        byte[] buffer = new byte[8192];
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            for (File file : files) {
                if (file == null || !file.exists()) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        zip.write(buffer, 0, read);
                    }
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            Timber.e(e, "zipLogFiles: %s", archive);
        }
    }
}
