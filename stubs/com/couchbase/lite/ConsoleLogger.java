// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// ConsoleLogger: writes the stand-in's own messages (database opened, replicator has no server) to
// android.util.Log when their level is at or above the configured one.
package com.couchbase.lite;

public final class ConsoleLogger {
    private static final String TAG = "CouchbaseLite";
    private volatile LogLevel level = LogLevel.WARNING;

    ConsoleLogger() {
    }

    public LogLevel getLevel() {
        return level;
    }

    public void setLevel(LogLevel level) {
        this.level = level == null ? LogLevel.NONE : level;
    }

    void log(LogLevel messageLevel, String message) {
        LogLevel current = level;
        if (current == LogLevel.NONE || messageLevel.ordinal() < current.ordinal()) return;
        switch (messageLevel) {
            case DEBUG:
                android.util.Log.d(TAG, message);
                break;
            case VERBOSE:
                android.util.Log.v(TAG, message);
                break;
            case INFO:
                android.util.Log.i(TAG, message);
                break;
            case WARNING:
                android.util.Log.w(TAG, message);
                break;
            default:
                android.util.Log.e(TAG, message);
                break;
        }
    }
}
