/*
 * Keeps the most recent formatted log records in a fixed-size in-memory ring and saves them to a
 * file. At construction the ring is seeded from that file, reading only the lines after the start
 * marker. publish only stores records in memory. The file is rewritten in full, oldest line first,
 * only when writeToFile or close is called. flush does nothing, so no record reaches disk between
 * those calls. The nested buffer holds all record state and guards it with its own monitor.
 */
package com.privario.spapi.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;

import io.sentry.instrumentation.file.SentryFileReader;
import io.sentry.instrumentation.file.SentryFileWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class AndroidCacheDirLoggingHandler extends Handler {

    private static final String DEFAULT_FILE_NAME = "nucleus_smart_log.txt";
    private static final int DEFAULT_MAXIMUM_NUMBER_OF_LINES = 1024;

    private static final String TAG = "CacheLoggingHandler";

    private final File mFile;
    private RingBufferLog mRingBufferLog;

    public AndroidCacheDirLoggingHandler(@NonNull Context context) {
        this(new File(context.getCacheDir(), DEFAULT_FILE_NAME), DEFAULT_MAXIMUM_NUMBER_OF_LINES);
    }

    public AndroidCacheDirLoggingHandler(@NonNull File file, int maximumNumberOfLines) {
        // The file must be non-null. Construction reads it at once, so the constructor does disk
        // I/O.
        mFile = Checks.checkNotNull(file);
        // maximumNumberOfLines must be positive. A negative value makes the array allocation
        // throw. Zero leaves no slot for write or loadFromFile to store into.
        mRingBufferLog = new RingBufferLog(mFile, maximumNumberOfLines);
    }

    @Override
    public void close() throws SecurityException {
        // Write the file as it gets closed
        mRingBufferLog.writeToFile(null);
    }

    @Override
    public void flush() {

    }

    public File getFile() {
        return mFile;
    }

    @Override
    public void publish(LogRecord record) {
        // Uses the level and filter from the base Handler. A formatter must be set with
        // setFormatter before records arrive, because getFormatter is not given one here.
        if (isLoggable(record)) {
            // Log the record just to the ring buffer
            mRingBufferLog.write(getFormatter().format(record));
        }
    }

    /**
     * info, if given, is written as a header above the start marker. Because of that, loadFromFile
     * skips it the next time the file is read.
     */
    public void writeToFile(@Nullable String info) {
        mRingBufferLog.writeToFile(info);
    }

    private class RingBufferLog {

        private static final String LOG_START_INDICATOR = "---------------- BEGIN LOG ----------------";

        private final File mFile;
        private final String[] mLines;

        /**
         * Index of the next slot to overwrite. Once the ring has wrapped, this is also the oldest
         * entry.
         */
        private int mPointer = 0;

        RingBufferLog(File srcFile, int lineCount) {
            mFile = srcFile;
            mLines = new String[lineCount];

            loadFromFile();
        }

        void loadFromFile() {
            if (!mFile.exists()) {
                return;
            }

            // Loaded lines fill the ring from the start and wrap in the same way as write, so only
            // the last lineCount lines survive. For example, with capacity 3 and lines a to e
            // after the marker, the slots end as [d, e, c] with the pointer at 2, and writeToFile
            // later emits c, d, e.
            synchronized (this) {

                boolean bufferStarted = false;
                BufferedReader reader = null;
                String line;

                try {
                    reader = new BufferedReader(new SentryFileReader(mFile));

                    try {
                        while ((line = reader.readLine()) != null) {
                            if (bufferStarted) {
                                mLines[mPointer] = line;
                                mPointer = (mPointer + 1) % mLines.length;
                            } else if (line.equals(LOG_START_INDICATOR)) {
                                bufferStarted = true;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

            }
        }

        synchronized void write(String str) {
            // When the ring is full this replaces the oldest record. With capacity 4 and the
            // pointer at 3, slot 3 is written and the pointer wraps to 0.
            mLines[mPointer] = str;
            mPointer = (mPointer + 1) % mLines.length;
        }

        synchronized void writeToFile(String info) {
            BufferedWriter writer = null;

            try {
                // Each call replaces the file's previous contents, writing the header, the marker
                // and then the ring.
                writer = new BufferedWriter(new SentryFileWriter(mFile));

                try {
                    if (info != null) {
                        writer.write(info);
                        writer.write('\n');
                    }

                    writer.write(LOG_START_INDICATOR);
                    writer.write('\n');

                    // mPointer marks the oldest entry, so write from there onwards
                    for (int i = 0; i < mLines.length; ++i) {
                        String line = mLines[(mPointer + i) % mLines.length];

                        // Null slots have never been filled, so a ring that is only partly full
                        // writes just its real entries.
                        if (line != null) {
                            writer.write(line);
                            writer.write('\n');
                        }
                    }
                } catch (IOException e) {
                    // I/O errors are printed and not thrown, so logging never fails the caller. A
                    // failed write can leave the file partial.
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

    }

}
