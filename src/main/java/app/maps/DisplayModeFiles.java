package app.maps;

import java.io.File;

import app.common.FileUtils;

import via.driver.general.AppContext;

/**
 * Day and night mode JSON sit in the app's private files directory. The readers return null when a
 * file is absent.
 */
public class DisplayModeFiles {

    /**
     * Get the day mode file.
     *
     * @return The day mode {@link File} in the app's files directory.
     */
    public static File getDayModeFile() {
        // Only builds the path; the file is not created here.
        return new File(AppContext.getApp().getFilesDir(), "dayMode.json");
    }

    /**
     * Read day mode from file.
     *
     * @return The file's content, or null if the file does not exist.
     */
    public static String readDayMode() {
        final File dayModeFile = getDayModeFile();
        if (dayModeFile.exists()) {
            return FileUtils.readFile(dayModeFile);
        } else {
            return null;
        }
    }

    /**
     * Get the night mode file.
     *
     * @return The night mode {@link File} in the app's files directory.
     */
    public static File getNightModeFile() {
        return new File(AppContext.getApp().getFilesDir(), "nightMode.json");
    }

    /**
     * Read night mode from file.
     *
     * @return The file's content, or null if the file does not exist.
     */
    public static String readNightMode() {
        final File nightModeFile = getNightModeFile();
        if (nightModeFile.exists()) {
            return FileUtils.readFile(nightModeFile);
        } else {
            return null;
        }
    }
}
