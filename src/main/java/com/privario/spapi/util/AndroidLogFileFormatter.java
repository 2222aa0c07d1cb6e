package com.privario.spapi.util;

import androidx.annotation.NonNull;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Formats log records as logcat-style lines for log files: time, priority letter, thread, logger
 * name and message, followed by the stack trace of a thrown exception.
 */
public class AndroidLogFileFormatter extends Formatter {

    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

    @Override
    @NonNull
    public synchronized String format(@NonNull LogRecord record) {
        StringBuilder sb = new StringBuilder();
        sb.append(mDateFormat.format(new Date(record.getMillis())))
                .append(' ')
                .append(priority(record.getLevel()))
                .append(' ')
                .append(record.getThreadID())
                .append(' ')
                .append(record.getLoggerName())
                .append(": ")
                .append(formatMessage(record))
                .append('\n');

        Throwable thrown = record.getThrown();
        if (thrown != null) {
            StringWriter stackTrace = new StringWriter();
            thrown.printStackTrace(new PrintWriter(stackTrace));
            sb.append(stackTrace);
        }
        return sb.toString();
    }

    /**
     * The logcat priority letter of a level: E for SEVERE, W for WARNING, I for INFO, D for FINE
     * and V below.
     */
    private static char priority(@NonNull Level level) {
        int value = level.intValue();
        if (value >= Level.SEVERE.intValue()) {
            return 'E';
        } else if (value >= Level.WARNING.intValue()) {
            return 'W';
        } else if (value >= Level.INFO.intValue()) {
            return 'I';
        } else if (value >= Level.FINE.intValue()) {
            return 'D';
        }
        return 'V';
    }
}
