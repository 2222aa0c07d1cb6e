// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// LogLevel: the levels of the stand-in's console logger, lowest first; NONE silences it.
package com.couchbase.lite;

public enum LogLevel {
    DEBUG, VERBOSE, INFO, WARNING, ERROR, NONE
}
