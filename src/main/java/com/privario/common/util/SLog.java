package com.privario.common.util;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Simple logger, utilising Java Logging under the hood.
 */
public class SLog {
    /**
     * Levels are ordered. A call is logged only when sLogLevel is at or below the call's level, so
     * LOG_LEVEL_WARNING drops v, d and i. They map to java.util.logging as follows: VERBOSE to
     * FINEST, DEBUG to FINE, INFO to INFO, WARNING to WARNING, EXCEPTION to SEVERE.
     */
    public static final int LOG_LEVEL_VERBOSE = 0;
    public static final int LOG_LEVEL_DEBUG = 1;
    public static final int LOG_LEVEL_INFO = 2;
    public static final int LOG_LEVEL_WARNING = 3;
    public static final int LOG_LEVEL_EXCEPTION = 4;
    public static final String SABRETOOTH_LOGGER_NAME = "sabretooth";

    /**
     * Issue categories passed to issue(). They appear verbatim as the second field of an issue
     * line.
     */
    public static final String ISSUE_CATEGORY_FIRMWARE = "FIRMWARE";
    public static final String ISSUE_CATEGORY_BACKLINK_AUDIO = "BACKLINK_AUDIO";
    public static final String ISSUE_CATEGORY_TOKEN_MANAGEMENT = "TOKEN_MANAGEMENT";
    public static final String ISSUE_CATEGORY_BONDING = "BONDING";
    public static final String ISSUE_CATEGORY_CONNECTION = "CONNECTION";
    public static final String ISSUE_CATEGORY_SPAPI_ERRORS = "SPAPI_ERRORS";
    public static final String ISSUE_CATEGORY_LOGIN = "LOGIN";
    public static final String ISSUE_CATEGORY_DHKE = "DHKE";
    public static final String ISSUE_CATEGORY_PPT = "PPT";


    /**
     * Indexed by a single nibble, 0 to 15.
     */
    private static char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * Used for identifying which {@link java.lang.StackTraceElement} to log.
     * First element in stack array.
     */
    public static final int STACK_TRACE_ELEMENT_INDEX_LOG_STATEMENT = 4;

    private static int sLogLevel = LOG_LEVEL_DEBUG; // default
    private static boolean sLogThreadName = false; //default
    private static boolean sLogCallingClassMethodAndName = false; //default
    /**
     * Indices into the array returned by Thread.getStackTrace() inside getStackTraceIfRequired,
     * printed in array order. The default of 4 depends on the exact call depth from a public
     * logging method down to that call. Adding or removing a frame in between changes which frame
     * is printed. An index past the end of the stack throws while the message is being built.
     */
    private static int[] sLoggedStackTraceElements = {STACK_TRACE_ELEMENT_INDEX_LOG_STATEMENT};

    // initial capacity of the builder for GN SDK log messages
    private static final int MEDIAN_GN_LOGS_LENGTH = 192;
    public static final String GN_SDK_PREFIX = "@GN_SDK";

    private static final Logger sLogger;
    private static ExecutorService sExecutorService;

    static {
        sLogger = Logger.getLogger( SABRETOOTH_LOGGER_NAME );
        // The logger itself passes every level. The public level methods filter against sLogLevel
        // before anything is queued.
        sLogger.setLevel(Level.FINEST);

        // all log output is written on a single background thread named "logging"
        sExecutorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(null, r, "logging");
            }
        });
    }

    /* @formatter:off */
    public static String ISSUE_PREFIX = "@ISSUE";
    /**
     * ISSUE_PREFIX and ISSUE_SEPARATOR are not final, so reassigning either one changes every
     * later issue line.
     */
    public static String ISSUE_SEPARATOR = "|";
    /* @formatter:on */

    static Logger getLogger() {
        return sLogger;
    }

    /**
     * Logs a message coming from the GN SDK on a background thread.
     */
    public static void logWelleDex( @NonNull Level level, String logMessage, Object... params ) {
        // Thread name and stack are read here on the calling thread. If they were read when the
        // message is built on the logging thread, they would describe that thread instead.
        Thread thread = Thread.currentThread();
        String threadName = thread.getName();
        StackTraceElement[] stackTraceElements = getStackTraceIfRequired(thread);

        // GN SDK messages skip the sLogLevel check and are written as "@GN_SDK " followed by the
        // normal formatted text. The value 192 is only the builder's starting size.
        logWithFormattedMessage(level, () -> new StringBuilder(MEDIAN_GN_LOGS_LENGTH)
                .append(GN_SDK_PREFIX).append(" ")
                .append(formatLogMessage(logMessage, threadName, stackTraceElements, params))
                .toString());
    }

    /**
     * Sets whether the logger should include the calling {@link java.lang.Thread} name. By default, this property is set
     * to {@code false}
     *
     * @param logThreadName To log or not to log.
     */
    public static void setLogThreadName( boolean logThreadName ) {

        sLogThreadName = logThreadName;
    }

    /**
     * Sets whether the logger should include the class and method that initiated the logging call. By default, this
     * property is set to {@code false}
     * <p/>
     * Note: format is [class.method(file:line)]
     *
     * @param showCallingClassMethodAndName To show or not to show.
     */
    public static void setLogCallingClassMethodAndName( boolean showCallingClassMethodAndName ) {

        sLogCallingClassMethodAndName = showCallingClassMethodAndName;
    }

    /**
     * Sets the property used to filter logs. By default, this property is set to {@link #LOG_LEVEL_DEBUG}
     *
     * @param logLevel Lowest level of log to display/record
     */
    public static void setLogLevel( int logLevel ) {

        sLogLevel = logLevel;
    }

    /**
     * Sets the property used to filter logs. By default, this property is set to {@link #STACK_TRACE_ELEMENT_INDEX_LOG_STATEMENT}
     *
     * @param logIndeces Only these specific {@link StackTraceElement Stack Trace Elements} will be included in the log output.
     */
    public static void setLoggedStackTraceElements( int[] logIndeces ) {

        // The array is kept by reference and read later on the logging thread. Changing its
        // contents afterwards also affects messages that are already queued.
        sLoggedStackTraceElements = logIndeces;
    }

    /**
     * Returns the hex String representation of the byte array.
     *
     * @param bytes array of bytes to be converted
     *
     * @return Hex String representation of the byte array.
     */
    private static String byteArrayToHex( final byte[] bytes ) {

        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF prevents sign extension: byte -1 becomes 255 and prints as FF.
            // Example: {0x0A, (byte) 0xFF} gives "0AFF".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2 + 0] = HEX_CHARS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_CHARS[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Convenience wrapper to log a Issue.
     * <p/>
     * All information is searchable within logs.
     *
     * @param category Category of the issue (case sensitive).
     * @param title    Short headline represent the issue.
     * @param msg      Additional information to include
     * @param args     Replaceable parameters
     */
    public static void issue( @NonNull String category, @NonNull String title, @NonNull String msg, Object... args ) {

        issue(category, title, msg, null, args);
    }

    /**
     * Convenience wrapper to log a Issue.
     * <p/>
     * All information is searchable within logs.
     *
     * @param category Category of the issue (case sensitive).
     * @param title    Short headline represent the issue.
     * @param msg      Additional information to include
     * @param error    Exception information (if it exists)
     * @param args     Replaceable parameters
     */
    public static void issue( @NonNull String category, @NonNull String title, @NonNull String msg, @Nullable Throwable error, Object... args ) {

        // convert byte array arguments to hex first
        for ( int i = 0; i < args.length; i++ ) {
            // The conversion writes into the caller's args array. A caller that passes its own
            // Object[] will find its byte[] elements replaced by hex strings.
            if ( args[i] instanceof byte[] ) {
                args[i] = byteArrayToHex((byte[]) args[i]);
            }
        }

        // Resulting line is ISSUE_PREFIX|category|title|message. Example: issue("BONDING", "Lost",
        // "code %d", 5) gives "@ISSUE|BONDING|Lost|code 5".
        StringBuilder builder = new StringBuilder(256);
        builder.append(ISSUE_PREFIX);
        builder.append(ISSUE_SEPARATOR);
        builder.append(category);
        builder.append(ISSUE_SEPARATOR);
        builder.append(title);
        builder.append(ISSUE_SEPARATOR);
        // A format mismatch never escapes the logger; the raw msg is kept after a fixed marker.
        try {
            builder.append(String.format(Sabretooth.INTERNAL_LOCALE, msg, args));
        }
        catch ( Exception ex ) {
            builder.append("EXCEPTION WHILE FORMATTING DETAIL FOR: ");
            builder.append(msg);
        }
        // Issues are always written at WARNING. They skip the sLogLevel check, the thread name and
        // the caller frame.
        log(Level.WARNING, builder.toString(), error);
    }

    private static void log( final Level level, final String formattedMsg ) {

        sExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                getLogger().log(level, formattedMsg);
            }
        });
    }

    private static @Nullable
    StackTraceElement[] getStackTraceIfRequired( Thread callingThread ) {

        // The stack is captured only when the caller frame will be printed; otherwise null is
        // passed on.
        return sLogCallingClassMethodAndName ? callingThread.getStackTrace() : null;
    }

    private static void logWithFormattedMessage( final Level level, final String threadName,
            final StackTraceElement[] stackTraceElements, final String logMessage, final Object... params ) {
        // Formatting is deferred into a Supplier so that it runs on the logging thread, not on the
        // caller's thread.
        logWithFormattedMessage(level, () -> formatLogMessage(logMessage, threadName, stackTraceElements, params));
    }

    @NonNull
    private static String formatLogMessage( final String logMessage, final String threadName,
            final StackTraceElement[] stackTraceElements, Object... params ) {

        // note: appending/string.format assumes first preference is developer
        // readability ahead of performance.
        StringBuilder builder = new StringBuilder(256);

        // build the formatted message
        if ( sLogThreadName ) {
            builder.append("[");
            builder.append(threadName);
            builder.append("] ");
        }

        if ( sLogCallingClassMethodAndName ) {

            for ( int i : sLoggedStackTraceElements ) {
                logStackTraceElement(builder, stackTraceElements[i]);
            }
        }

        // This runs on the logging thread and writes into the caller's params array after the call
        // has already returned.
        for ( int i = 0; i < params.length; i++ ) {
            if ( params[i] instanceof byte[] ) {
                params[i] = byteArrayToHex((byte[]) params[i]);
            }
        }

        try {
            builder.append(String.format(Sabretooth.INTERNAL_LOCALE, logMessage, params));
        }
        catch ( Exception ex ) {
            builder.append("EXCEPTION WHILE FORMATTING DETAIL FOR: ");
            builder.append(logMessage);
        }

        return builder.toString();
    }

    private static void logStackTraceElement( StringBuilder currentString, StackTraceElement stackTraceElement ) {

        String canonicalClassName = stackTraceElement.getClassName();
        currentString.append('[');
        // The substring from the last dot keeps the dot, so com.a.Foo prints as
        // "[.Foo.bar(Foo.java:12)] ".
        currentString.append(canonicalClassName.substring(canonicalClassName.lastIndexOf(".")));
        currentString.append('.');
        currentString.append(stackTraceElement.getMethodName());
        currentString.append('(');
        currentString.append(stackTraceElement.getFileName());
        currentString.append(':');
        currentString.append(stackTraceElement.getLineNumber());
        currentString.append(')');
        currentString.append("] ");
    }

    public static void i( String format, Object... params ) {
        if ( sLogLevel <= LOG_LEVEL_INFO ) {
            Thread currentThread = Thread.currentThread();
            String threadName = currentThread.getName();
            StackTraceElement[] stackTraceElements = getStackTraceIfRequired(currentThread);
            logWithFormattedMessage(Level.INFO, threadName, stackTraceElements, format, params);
        }
    }

    public static void v( String format, Object... params ) {
        if ( sLogLevel <= LOG_LEVEL_VERBOSE ) {
            Thread currentThread = Thread.currentThread();
            String threadName = currentThread.getName();
            StackTraceElement[] stackTraceElements = getStackTraceIfRequired(currentThread);
            logWithFormattedMessage(Level.FINEST, threadName, stackTraceElements, format, params);
        }
    }

    public static void w( String format, Object... params ) {
        if ( sLogLevel <= LOG_LEVEL_WARNING ) {
            Thread currentThread = Thread.currentThread();
            String threadName = currentThread.getName();
            StackTraceElement[] stackTraceElements = getStackTraceIfRequired(currentThread);
            logWithFormattedMessage(Level.WARNING, threadName, stackTraceElements, format, params);
        }
    }

    public static void d( String format, Object... params ) {
        if ( sLogLevel <= LOG_LEVEL_DEBUG ) {
            Thread currentThread = Thread.currentThread();
            String threadName = currentThread.getName();
            StackTraceElement[] stackTraceElements = getStackTraceIfRequired(currentThread);
            logWithFormattedMessage(Level.FINE, threadName, stackTraceElements, format, params);
        }
    }

    public static void e( String format, Object... params ) {
        if ( sLogLevel <= LOG_LEVEL_EXCEPTION ) {
            Thread currentThread = Thread.currentThread();
            String threadName = currentThread.getName();
            StackTraceElement[] stackTraceElements = getStackTraceIfRequired(currentThread);
            logWithFormattedMessage(Level.SEVERE, threadName, stackTraceElements, format, params);
        }
    }

    /**
     * Overload choice follows static types. d(fmt, t, x) takes this path and formats the message,
     * while d(fmt, t) with no params binds to the unformatted overload further down.
     */
    public static void i( String format, Throwable throwable, Object... params ) {
        if ( sLogLevel <= LOG_LEVEL_INFO ) {
            Thread currentThread = Thread.currentThread();
            String threadName = currentThread.getName();
            StackTraceElement[] stackTraceElements = getStackTraceIfRequired(currentThread);
            logWithFormattedMessage(Level.INFO, threadName, stackTraceElements, throwable, format, params);
        }
    }

    public static void v( String format, Throwable throwable, Object... params ) {
        if ( sLogLevel <= LOG_LEVEL_VERBOSE ) {
            Thread currentThread = Thread.currentThread();
            String threadName = currentThread.getName();
            StackTraceElement[] stackTraceElements = getStackTraceIfRequired(currentThread);
            logWithFormattedMessage(Level.FINEST, threadName, stackTraceElements, throwable, format, params);
        }
    }

    public static void w( String format, Throwable throwable, Object... params ) {
        if ( sLogLevel <= LOG_LEVEL_WARNING ) {
            Thread currentThread = Thread.currentThread();
            String threadName = currentThread.getName();
            StackTraceElement[] stackTraceElements = getStackTraceIfRequired(currentThread);
            logWithFormattedMessage(Level.WARNING, threadName, stackTraceElements, throwable, format, params);
        }
    }

    public static void d( String format, Throwable throwable, Object... params ) {
        if ( sLogLevel <= LOG_LEVEL_DEBUG ) {
            Thread currentThread = Thread.currentThread();
            String threadName = currentThread.getName();
            StackTraceElement[] stackTraceElements = getStackTraceIfRequired(currentThread);
            logWithFormattedMessage(Level.FINE, threadName, stackTraceElements, throwable, format, params);
        }
    }

    public static void e( String format, Throwable throwable, Object... params ) {
        if ( sLogLevel <= LOG_LEVEL_EXCEPTION ) {
            Thread currentThread = Thread.currentThread();
            String threadName = currentThread.getName();
            StackTraceElement[] stackTraceElements = getStackTraceIfRequired(currentThread);
            logWithFormattedMessage(Level.SEVERE, threadName, stackTraceElements, throwable, format, params);
        }
    }

    /**
     * No formatting, byte conversion, thread name or caller frame is applied; the text is written
     * exactly as given.
     */
    public static void i( String format, Throwable throwable ) {
        if ( sLogLevel <= LOG_LEVEL_INFO ) {
            log(Level.INFO, format, throwable);
        }
    }

    public static void v( String format, Throwable throwable ) {
        if ( sLogLevel <= LOG_LEVEL_VERBOSE ) {
            log(Level.FINEST, format, throwable);
        }
    }

    public static void w( String format, Throwable throwable ) {
        if ( sLogLevel <= LOG_LEVEL_WARNING ) {
            log(Level.WARNING, format, throwable);
        }
    }

    public static void d( String format, Throwable throwable ) {
        if ( sLogLevel <= LOG_LEVEL_DEBUG ) {
            log(Level.FINE, format, throwable);
        }
    }

    public static void e( String format, Throwable throwable ) {
        if ( sLogLevel <= LOG_LEVEL_EXCEPTION ) {
            log(Level.SEVERE, format, throwable);
        }
    }


    /**
     * This is submitted straight onto the queue, so it can be written ahead of an earlier
     * formatted message that is still waiting to be built.
     */
    private static void log( final Level level, final String formattedMsg, final Throwable throwable ) {

        sExecutorService.submit(new Runnable() {
            @Override
            public void run() {

                getLogger().log(level, formattedMsg, throwable);
            }
        });
    }

    private static void logWithFormattedMessage( final Level level, final String threadName,
            final StackTraceElement[] stackTraceElements, final Throwable throwable, final String logMessage,
            final Object... params ) {

        logWithFormattedMessage(level, throwable, () -> formatLogMessage(logMessage, threadName, stackTraceElements, params));
    }
    
    private static void logWithFormattedMessage( final Level level, @NonNull final Supplier<String> logMessage ) {
        logWithFormattedMessage(level, null, logMessage);
    }

    private static void logWithFormattedMessage( final Level level, final Throwable throwable, @NonNull final Supplier<String> logMessage ) {
        // The single logging thread handles this in two steps. This task builds the text, then
        // log() queues the write behind anything already pending. Writes from the direct log()
        // paths submitted in the meantime can therefore appear first. An exception while building
        // the text stays in the discarded Future, and that entry is not written.
        sExecutorService.submit(() -> log(level, logMessage.get(), throwable));
    }
}
