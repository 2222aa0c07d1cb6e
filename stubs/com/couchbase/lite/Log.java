// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// Log: the library-wide logging settings (Database.log); only the console logger exists here.
package com.couchbase.lite;

public final class Log {
    private final ConsoleLogger console = new ConsoleLogger();

    Log() {
    }

    public ConsoleLogger getConsole() {
        return console;
    }
}
