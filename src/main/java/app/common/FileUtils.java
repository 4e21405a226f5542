package app.common;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.maps.DisplayModeFiles;
import timber.log.Timber;

/**
 * The files that the city config's assets are saved to (the map styles that FileDownloader writes
 * into the app's files directory).
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The whole file as UTF-8 text, or null when it cannot be read.
     */
    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Timber.e(e, "readFile: %s", file);
            return null;
        }
    }

    /**
     * Deletes the saved map styles, so that FileDownloader (which skips a file that exists) fetches
     * them again with the next city config.
     */
    public static void clearCache() {
        deleteIfExists(DisplayModeFiles.getDayModeFile());
        deleteIfExists(DisplayModeFiles.getNightModeFile());
    }

    private static void deleteIfExists(File file) {
        if (file.exists() && !file.delete()) {
            Timber.w("clearCache: could not delete %s", file);
        }
    }
}
