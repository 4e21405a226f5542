package app.common;

import java.io.Closeable;
import java.io.IOException;

import timber.log.Timber;

/**
 * Stream helpers for code that must release a stream whether or not its work failed.
 */
public final class IoHelper {

    private IoHelper() {
    }

    /**
     * Closes the stream, if any; a failure to close is only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Timber.w(e, "closeQuietly");
        }
    }
}
