// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// DatabaseConfiguration: where a database's files live; by default the directory given to
// CouchbaseLite.init().
package com.couchbase.lite;

public final class DatabaseConfiguration {
    private final String directory;

    public DatabaseConfiguration() {
        directory = CouchbaseLite.defaultDirectory().getAbsolutePath();
    }

    public String getDirectory() {
        return directory;
    }
}
