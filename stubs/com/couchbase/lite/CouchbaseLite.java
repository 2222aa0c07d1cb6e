// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// CouchbaseLite: library start-up. init() records the application's files directory, which every
// DatabaseConfiguration made afterwards uses as its directory; debug makes the console logger
// start at DEBUG instead of WARNING. No native code is loaded: the stand-in is plain Java.
package com.couchbase.lite;

import android.content.Context;
import java.io.File;

public final class CouchbaseLite {
    private static volatile File defaultDirectory;

    private CouchbaseLite() {
    }

    public static void init(Context context, boolean debug) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultDirectory = app.getFilesDir();
        Database.log.getConsole().setLevel(debug ? LogLevel.DEBUG : LogLevel.WARNING);
    }

    static File defaultDirectory() {
        File directory = defaultDirectory;
        if (directory == null) {
            throw new IllegalStateException("CouchbaseLite.init() must be called before using a database");
        }
        return directory;
    }
}
