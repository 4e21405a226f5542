/*
 * Sets up the Timber logging trees and packages their rotated log files. init plants the debug
 * tree, uproots the crash-report tree and, when the feature flag allows, plants a rotating file
 * tree. getLogFiles later collects that tree's files. The files are either concatenated into one
 * file, zipped with an optional screenshot and JSON metadata, or zipped and posted as multipart
 * data to a URL taken from push data. The static tree fields are shared state: while a tree is
 * null, its log type yields an empty file list.
 */
package app.common;

import app.logging.InstabugLogTree;
import app.cityconfig.FeatureFlags;
import json.GsonProvider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.BaseBundle;
import android.util.Log;

import fr.draretor.tressence.file.FileLoggerTree;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.model.logging.ReportingMetaData;
import via.driver.model.pushservice.ActionPushSendLogsData;
import via.driver.network.RemoteLogsService;

/**
 *
 * Manages all calls to tree or actual log calls.
 *
 */

public class LogManager {
    /**
     * Kept as one static instance so plantTrees can find it in Timber.forest() and avoid planting
     * it twice.
     */
    private static final Timber.Tree debugTree = new InstabugLogTree();
    /**
     * Never planted here; plantTrees only removes it if it is already planted.
     */
    private static final Timber.DebugTree crashReportTree = new Timber.DebugTree();
    /**
     * Null until startRemoteLogging builds it successfully.
     */
    private static FileLoggerTree remoteLogsTree;
    private static FileLoggerTree locatorLogsTree;

    private enum LogType{
        REMOTE_LOGS,
        LOCATOR
    }

    /**
     * Logs the intent's toString plus one key=value line per extra, between separator lines. A
     * null intent logs nothing, and an intent with no extras logs only the header and the intent
     * line.
     */
    public static void dumpIntent(Intent intent) {
        if(intent != null) {
            StringBuilder dumpBuilder = new StringBuilder();
            dumpBuilder.append("IntentDump \n\r");
            dumpBuilder.append("-------------------------------------------------------------\n\r");
            dumpBuilder.append(intent.toString());
            dumpBuilder.append("\n\r");
            BaseBundle bundle = intent.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    dumpBuilder.append(key);
                    dumpBuilder.append("=");
                    dumpBuilder.append(bundle.get(key));
                    dumpBuilder.append("\n\r");
                }
            }
            dumpBuilder.append("-------------------------------------------------------------\n\r");
            Timber.i(dumpBuilder.toString());
        }
    }
    
    private static OkHttpClient createHttpClient() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
        loggingInterceptor.setLevel(LoggingInterceptor.Level.HEADERS);
        httpClientBuilder.addNetworkInterceptor(loggingInterceptor);
        return httpClientBuilder.build();
    }

    static File buildLocatorLogs(){
        return concatLogFiles(LogType.LOCATOR);
    }

    /**
     * Reverses the tree's file order before copying, so the output holds the files in the opposite
     * order to getFiles. Any I/O error returns null. An existing output file is overwritten from
     * the start because FileOutputStream truncates it.
     */
    private static File concatLogFiles(LogType logType){
        List<File> logFiles = getLogFiles(logType);

        // The locator name keeps the literal "%g" because nothing substitutes it, so the output
        // file is named locator%g.
        String filename = logType.equals(LogType.REMOTE_LOGS) ? "/driver_logs.txt" : "/locator%g";
        File logsFile = new File(AppContext.getApp().getFilesDir() + filename);

        Collections.reverse(logFiles);
        InputStream inputStream = null;
        OutputStream outputStream = null;

        // A 10 MiB copy buffer, the same size as the remote tree's per-file limit, allocated on
        // every call.
        byte[] buffer = new byte[10_485_760];
        int length;

        //copy the bytes to logsFile
        try {
            logsFile.createNewFile();
            outputStream = new FileOutputStream(logsFile);
            for (File logFile : logFiles) {
                inputStream = new FileInputStream(logFile);
                while ((length = inputStream.read(buffer)) >= 0) {
                    outputStream.write(buffer, 0, length);
                }
                // Each input is closed after its copy. The finally block only reaches the last
                // opened stream, which covers an exception thrown mid-copy.
                inputStream.close();
            }
            outputStream.close();
        }
        catch (IOException ex){
            Timber.d(ex);
            return null;
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            catch (IOException ex){
                Timber.d(ex);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException ex){
                Timber.d(ex);
            }
        }

        return logsFile;
    }

    /**
     * Returns a fresh mutable list, so callers can add screenshot and metadata files without
     * touching the tree.
     */
    private static List<File> getLogFiles(LogType logType){
        List<File> logFiles = new ArrayList<>();

        switch (logType){
            case REMOTE_LOGS:
                if(remoteLogsTree != null){
                    logFiles.addAll(remoteLogsTree.getFiles());
                }
                break;
            case LOCATOR:
                if(locatorLogsTree != null){
                    logFiles.addAll(locatorLogsTree.getFiles());
                }
        }

        return logFiles;
    }

    /**
     * If the screenshot URI is null or has no path, or the screenshot or metadata write fails,
     * that entry is left out of the zip. Only zipping errors propagate as IOException.
     */
    public static File createReportArchive(Uri screenshotUri, String metaData, String zipFileName) throws IOException {
        List<File> logFiles = getLogFiles(LogType.REMOTE_LOGS);

        if(screenshotUri != null && screenshotUri.getPath() != null){
            File screenshotFile = saveScreenshot(screenshotUri);

            if(screenshotFile != null){
                logFiles.add(screenshotFile);
            }
        }

        File metaDataFile = writeMetaData(metaData);

        if(metaDataFile != null){
            logFiles.add(metaDataFile);
        }

        File archive = new File(AppContext.getApp().getFilesDir(), zipFileName);

        ZipUtils.zipLogFiles(logFiles, archive);

        return archive;
    }

    /**
     * Writes to the fixed name driver_logs.zip in the files directory, replacing it on each call.
     */
    public static File createRemoteLogsZip() throws IOException {
        List<File> logFiles = getLogFiles(LogType.REMOTE_LOGS);

        File remoteLogsFile = new File(AppContext.getApp().getFilesDir(), "driver_logs.zip");
        ZipUtils.zipLogFiles(logFiles, remoteLogsFile);

        return remoteLogsFile;
    }

    /**
     * Writes the JSON to a fixed file named meta-data, replacing any earlier content, and returns
     * null when writing fails. getBytes uses the default charset.
     */
    private static File writeMetaData(String metaData){
        File metaDataFile = null;
        FileOutputStream metaDataFileOutputStream = null;

        try{
            String metaDataJson = new ReportingMetaData(metaData).toJson();

            metaDataFile = new File(AppContext.getApp().getFilesDir(), "meta-data");
            metaDataFileOutputStream = new FileOutputStream(metaDataFile);

            metaDataFileOutputStream.write(metaDataJson.getBytes());
        }
        catch (IOException ex){
            Timber.e("Error creating text file %s", ex);
            return null;
        }
        finally {
            try {
                if (metaDataFileOutputStream != null) {
                    metaDataFileOutputStream.close();
                }
            }
            catch (IOException ex){
                Timber.e("Error closing FileOutputStream", ex);
            }
        }

        return metaDataFile;
    }
    
    /**
     * A new Retrofit instance and HTTP client are built for each upload. The URL comes from push
     * data and must meet Retrofit's baseUrl rule of ending with a slash.
     */
    private static RemoteLogsService createRemoteLogsService(String url) {
        Timber.i("RemoteLogsApi url = %s", url);
        // This is the basic Retrofit configuration, with it we will use the Gson parsing
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .client(createHttpClient())
                .build();
        return retrofit.create(RemoteLogsService.class);
    }

    /**
     * Repeat calls do not plant duplicate trees because both helpers check Timber.forest() first.
     */
    public static void init() {
        plantTrees();
        startRemoteLogging();
    }

    private static void startRemoteLogging() {
        // Rotates across up to three files of at most 10 MiB each, named by the %g index. Logging
        // starts fresh rather than appending and records every priority from VERBOSE up. If build
        // throws, remoteLogsTree keeps its previous value.
        if(FeatureFlags.isLogsEnabledForDriver() && !Timber.forest().contains(remoteLogsTree)){
            try {
                remoteLogsTree = new FileLoggerTree.Builder()
                        .withFileName("remoteLogs%g.log")
                        .withDir(AppContext.getApp().getFilesDir())
                        .withSizeLimit(10_485_760)
                        .withFileLimit(3)
                        .withMinPriority(Log.VERBOSE)
                        .appendToFile(false)
                        .build();
                Timber.plant(remoteLogsTree);
            }
            catch (IOException ex){
                Timber.d(ex);
            }
        }
    }

    public static void release() {
    }

    public static void logMessage(String template, Object... params) {
    }

    private static void plantTrees(){
        final List<Timber.Tree> trees = Timber.forest();

        if(!trees.contains(debugTree)){
            Timber.plant(debugTree);
        }

        if(Timber.forest().contains(crashReportTree)){
            Timber.uproot(crashReportTree);
        }
    }

    /**
     * Does nothing unless the push data and its fields are present. If zipping fails, the request
     * is still sent with a null file part. The callback only logs the outcome and never retries.
     */
    public static void uploadLogs(ActionPushSendLogsData pushData) {
        if(pushData != null && pushData.fields != null) {
            final RemoteLogsService apiService = createRemoteLogsService(pushData.url);

            File logFile = null;
            try{
                logFile = createRemoteLogsZip();
            }
            catch (IOException ex){
                Timber.e("couldn't zip log files: %s", ex);
            }

            final HashMap<String, RequestBody> multipart = new HashMap<>();
            for (String key : pushData.fields.keySet()) {
                multipart.put(key, RequestBody.create(MediaType.parse("application/zip"), pushData.fields.get(key)));

            }

            RequestBody file = null;
            if(logFile != null) {
                file = RequestBody.create(MediaType.parse("application/zip"), logFile);
            }

            Call<ResponseBody> call = apiService.uploadLogs(multipart, file);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                    // isSuccessful means an HTTP 2xx status. Other statuses land in the else
                    // branch, while onFailure handles network errors and exceptions.
                    if (response.isSuccessful()) {
                        Timber.d("Success in uploading the remote logs! Response: %s", response);
                    } else {
                        Timber.w("Failed to upload the remote logs! Response: %s", response);
                    }
                }

                @Override
                public void onFailure(final Call<ResponseBody> call,final Throwable t) {
                    Timber.w("Failed to upload the remote logs! %s, %s", call, t);
                }
            });
        }
    }

    /**
     * Decodes the image behind the URI and re-encodes it as JPEG at quality 15 into
     * screenshot.jpeg, overwriting any earlier one. Any exception makes it return null, including
     * the one raised when the content cannot be decoded and the bitmap is null.
     */
    public static File saveScreenshot(Uri screenshotUri){
        Context context = AppContext.getApp();
        File fileToSave = null;
        InputStream inputStream = null;
        OutputStream stream = null;

        try {
            inputStream = context.getContentResolver().openInputStream(screenshotUri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            fileToSave = new File(context.getFilesDir(), "screenshot.jpeg");
            stream = new FileOutputStream(fileToSave);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 15, stream);

            stream.close();
        } catch (Exception e) {
            Timber.e("couldn't save screenshot from uri %s", e.getMessage());
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ex) {
                Timber.d(ex);
            }
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ex) {
                Timber.d(ex);
            }
        }

        return fileToSave;
    }
}
