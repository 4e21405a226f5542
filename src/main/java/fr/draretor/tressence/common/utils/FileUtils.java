/*
 * Offers path joining with single slashes at each join, and whole-file reading into a byte array.
 */
package fr.draretor.tressence.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtils {

    /**
     * The Unix separator character.
     */
    public static final String UNIX_SEPARATOR = "/";

    private FileUtils() {
    }

    /**
     * Joins trimmed segments and ensures a slash at each join. For example, ("a", "b/", "/c")
     * builds "a", then "a/b/", then "a/b/c". Segments must be non-null, since each is trimmed.
     */
    public static String combinePath(String... paths) {
        StringBuilder combinedPath = new StringBuilder();
        String currentPath;
        boolean previousPathEndsWithUnixSeparator = false;
        for (String path : paths) {
            currentPath = path.trim();
            // Until something has been appended, each segment is taken as is, so leading empty
            // segments add nothing and the first real one keeps its own leading slash.
            if (combinedPath.length() == 0) {
                combinedPath.append(currentPath);
            } else {
                if (currentPath.length() == 0) {
                    // Skipping also skips the flag update below, so the trailing-slash state of
                    // the last real segment carries over.
                    continue;
                }
                if (previousPathEndsWithUnixSeparator) {
                    if (currentPath.startsWith(UNIX_SEPARATOR)) {
                        // Only one leading slash is dropped: "a/" then "//b" gives "a//b", and a
                        // lone "/" adds nothing.
                        if (currentPath.length() > 1) {
                            combinedPath.append(currentPath.substring(1));
                        }
                    } else {
                        combinedPath.append(currentPath);
                    }
                } else {
                    if (currentPath.startsWith(UNIX_SEPARATOR)) {
                        combinedPath.append(currentPath);
                    } else {
                        // Neither side supplies a slash, so one is inserted: "a" then "b" gives
                        // "a/b".
                        combinedPath.append(UNIX_SEPARATOR);
                        combinedPath.append(currentPath);
                    }
                }
            }
            previousPathEndsWithUnixSeparator = currentPath.endsWith(UNIX_SEPARATOR);
        }
        return combinedPath.toString();
    }

    /**
     * Reads in 2 KB chunks until end of stream. On any IOException, including a missing file, it
     * prints the trace and returns an empty array, the same result as an empty file.
     */
    public static byte[] getBytesFromFile(File file) {
        byte[] bytes = new byte[0];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        FileInputStream fis = null;

        try {
            byte[] b = new byte[2048];
            int read;
            fis = new FileInputStream(file);
            while ((read = fis.read(b)) != -1) {
                bos.write(b, 0, read);
            }
            bytes = bos.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether reading succeeded or not, and a failure to close is
            // only printed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bytes;
    }

}
