/*
 * Forwards java.util.logging records to Android logcat, and offers static helpers that attach a
 * handler to the root logger. publish drops every record unless local logging has been turned on
 * with setLogLocally, which starts as false. SEVERE and WARNING records go through Sentry's logcat
 * adapter, INFO goes to Log.i, and lower levels produce no output.
 */
package com.privario.spapi.util;

import android.util.Log;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class AndroidLoggingHandler extends Handler {

    private static final String TAG = "AndroidLoggingHandler";

    private static final int MAX_TAG_LENGTH = 30;

    private boolean mLogLocally = false;

    public static void addHandler(Handler handler) {
        LogManager.getLogManager().getLogger("").addHandler(handler);
    }

    /**
     * Removes every handler now on the root logger, including any default console handler, so the
     * given handler becomes its only one.
     */
    public static void reset(Handler handler) {
        LogManager manager = LogManager.getLogManager();
        Logger rootLogger = manager.getLogger("");
        Handler[] handlers = rootLogger.getHandlers();
        for (Handler h : handlers) {
            rootLogger.removeHandler(h);
        }
        rootLogger.addHandler(handler);
    }

    @Override
    public void close() {

    }

    @Override
    public void flush() {

    }

    public boolean isLogLocally() {
        return mLogLocally;
    }

    @Override
    public void publish(LogRecord record) {
        if (!super.isLoggable(record))
            return;

        if (!mLogLocally)
            return;

        String name = record.getLoggerName();

        // Keeps the last 30 characters of the logger name as the tag. A 40-character name becomes
        // substring(10), which is characters 10 to 39.
        if (name.length() > MAX_TAG_LENGTH) {
            name = name.substring(name.length() - MAX_TAG_LENGTH);
        }

        int levelValue = record.getLevel().intValue();
        Throwable thrown = record.getThrown();

        try {
            // Levels are compared by their int value, so a custom level falls into the band below
            // it. A level of 850, between INFO and WARNING, goes to Log.i.
            if (levelValue >= Level.SEVERE.intValue()) {
                SentryLogcatAdapter.e(name, record.getMessage(), thrown);
            } else if (levelValue >= Level.WARNING.intValue()) {
                SentryLogcatAdapter.w(name, record.getMessage(), thrown);
            } else if (levelValue >= Level.INFO.intValue()) {
                Log.i(name, record.getMessage(), thrown);
            } else if (levelValue >= Level.FINE.intValue()) {
                record.getMessage();
            } else {
                record.getMessage();
            }
        } catch (RuntimeException e) {
            SentryLogcatAdapter.e(TAG, "Error logging message.", e);
        }
    }

    public void setLogLocally(boolean logLocally) {
        mLogLocally = logLocally;
    }

}
