/*
 * Writes accepted log calls to size-limited, rotating files through java.util.logging.
 * Builder.build opens a FileHandler on the path, gives it a formatter that emits only each message
 * and a newline, and attaches it to a logger named by that path. log checks skipLog, formats the
 * call and passes the line on at a mapped level, while getFiles lists the rotation's files from
 * the kept name, directory and file limit.
 */
package fr.draretor.tressence.file;

import android.util.Log;

import fr.draretor.tressence.base.FormatterPriorityTree;
import fr.draretor.tressence.common.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Tree that writes each accepted call, formatted, as one line into rotating files. The file name
 * holds "%g" for the number of the file in the rotation: when the current file reaches the size
 * limit, the files shift up by one and the oldest beyond the file limit is dropped.
 */
public class FileLoggerTree extends FormatterPriorityTree {

    private final Logger logger;
    private final String fileName;
    private final String dir;
    private final int fileLimit;

    private FileLoggerTree(int minPriority, Logger logger, String fileName, String dir, int fileLimit) {
        super(minPriority);
        this.logger = logger;
        this.fileName = fileName;
        this.dir = dir;
        this.fileLimit = fileLimit;
    }

    /**
     * The log files that exist now, the current one first.
     */
    public List<File> getFiles() {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < fileLimit; i++) {
            // FileHandler puts the generation number in place of %g, so with the default name and
            // limit this checks log0.log, log1.log and log2.log.
            File file = new File(FileUtils.combinePath(dir, fileName.replace("%g", String.valueOf(i))));
            if (file.exists()) {
                files.add(file);
            }
        }
        return files;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // A call that skipLog rejects is neither formatted nor written.
        if (skipLog(priority, tag, message, t)) {
            return;
        }
        // The line arrives already formatted, so the handler's formatter only adds the newline.
        logger.log(toLevel(priority), format(priority, tag, message));
    }

    /**
     * ERROR, ASSERT and any unknown priority all map to SEVERE.
     */
    private static Level toLevel(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return Level.FINER;
            case Log.DEBUG:
                return Level.FINE;
            case Log.INFO:
                return Level.INFO;
            case Log.WARN:
                return Level.WARNING;
            default:
                return Level.SEVERE;
        }
    }

    public static class Builder {
        private String fileName = "log%g.log";
        private String dir = "";
        private int minPriority = Log.INFO;
        /**
         * 1,048,576 bytes is 1 MiB per file, so three default files hold about 3 MiB in all.
         */
        private int sizeLimit = 1_048_576;
        private int fileLimit = 3;
        private boolean appendToFile = true;

        public Builder withFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder withDir(File dir) {
            this.dir = dir.getAbsolutePath();
            return this;
        }

        public Builder withSizeLimit(int sizeLimit) {
            this.sizeLimit = sizeLimit;
            return this;
        }

        public Builder withFileLimit(int fileLimit) {
            this.fileLimit = fileLimit;
            return this;
        }

        public Builder withMinPriority(int minPriority) {
            this.minPriority = minPriority;
            return this;
        }

        public Builder appendToFile(boolean appendToFile) {
            this.appendToFile = appendToFile;
            return this;
        }

        /**
         * Opens the first file of the rotation; throws IOException when it cannot be created.
         */
        public FileLoggerTree build() throws IOException {
            String path = FileUtils.combinePath(dir, fileName);
            FileHandler handler = new FileHandler(path, sizeLimit, fileLimit, appendToFile);
            handler.setFormatter(new java.util.logging.Formatter() {
                @Override
                public String format(LogRecord record) {
                    // Drops the record's own time and level, since the text already comes
                    // formatted from log.
                    return record.getMessage() + "\n";
                }
            });
            Logger logger = Logger.getLogger(path);
            // Stops records from also reaching the parent handlers, so they go only to this file.
            logger.setUseParentHandlers(false);
            // ALL makes the logger pass on to the file every record that log sends it.
            logger.setLevel(Level.ALL);
            logger.addHandler(handler);
            return new FileLoggerTree(minPriority, logger, fileName, dir, fileLimit);
        }
    }
}
