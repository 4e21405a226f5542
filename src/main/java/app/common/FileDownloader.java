/*
 * Downloads a URL to a local file with HttpURLConnection, streaming the body in 1024-byte chunks.
 * Despite its name, the directory argument is the target file path, and it is written only when
 * nothing exists there yet.
 */
package app.common;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

public class FileDownloader {

    public static void downloadFile(String fileUrl, File directory) {
        // This static setting turns off redirect following for every HttpURLConnection created
        // afterwards in the process, not only this one.
        HttpURLConnection.setFollowRedirects(false);
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        DataInputStream stream = null;
        FileOutputStream output = null;
        try {
            urlConnection = openConnection2(fileUrl);
            inputStream = urlConnection.getInputStream();
            stream = new DataInputStream(inputStream);
            byte[] buffer = new byte[1024];
            int length;

            // An existing file is left untouched and nothing is written, even though the
            // connection is already open.
            if (!directory.exists()) {
                output = new FileOutputStream(directory);
                while ((length = stream.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
            }
        } catch (IOException e) {
            // IO failures are logged, and a partially written file is removed so the caller can see the download failed.
            Timber.d(e);
            if (output != null) {
                IoHelper.closeQuietly(output);
                // Nulling output keeps the finally block from closing it a second time.
                output = null;
                directory.delete();
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            IoHelper.closeQuietly(inputStream);
            IoHelper.closeQuietly(stream);
            IoHelper.closeQuietly(output);
        }
    }

    /**
     * Opens the connection with a 5000 ms connect timeout and returns it already connected.
     */
    private static HttpURLConnection openConnection2(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoInput(true);
        connection.setConnectTimeout(5000);
        connection.connect();
        return connection;
    }

}
