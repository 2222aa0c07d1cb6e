// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// Database: a named database in a directory (<directory>/<name>.cblite2/). Database objects opened
// on the same name share one in-process store (DatabaseStore), so they see each other's writes.
// Offers the default collection, batches (inBatch) and close(); after close() its collections
// refuse work and its document listeners are removed.
package com.couchbase.lite;

import java.io.File;

public final class Database {
    public static final Log log = new Log();

    static final String DEFAULT_NAME = "_default";
    private static final String EXTENSION = ".cblite2";

    private final String name;
    private final File directory;
    private final DatabaseStore store;
    private final Collection defaultCollection;
    private volatile boolean closed;

    public Database(String name, DatabaseConfiguration config) throws CouchbaseLiteException {
        this.name = name;
        this.directory = new File(config.getDirectory(), name + EXTENSION);
        this.store = DatabaseStore.open(directory);
        this.defaultCollection = new Collection(this, store.collection(DEFAULT_NAME, DEFAULT_NAME, true));
        log.getConsole().log(LogLevel.INFO, "Opened database " + directory);
    }

    public static boolean exists(String name, File directory) {
        return new File(directory, name + EXTENSION).isDirectory();
    }

    public String getName() {
        return name;
    }

    /** The database's directory, ending with a separator. */
    public String getPath() {
        return closed ? null : directory.getAbsolutePath() + File.separator;
    }

    public Collection getDefaultCollection() {
        checkOpen();
        return defaultCollection;
    }

    /** Opens the named collection, creating it if needed; the default one is always there. */
    public Collection createCollection(String collectionName, String scopeName) {
        checkOpen();
        if (DEFAULT_NAME.equals(collectionName) && DEFAULT_NAME.equals(scopeName)) return defaultCollection;
        return new Collection(this, store.collection(scopeName, collectionName, true));
    }

    public void inBatch(UnitOfWork work) throws CouchbaseLiteException {
        checkOpen();
        store.inBatch(work);
    }

    public void close() {
        synchronized (store) {
            if (closed) return;
            closed = true;
            store.removeRegistrationsOf(this);
        }
    }

    DatabaseStore store() {
        return store;
    }

    void checkOpen() {
        if (closed) throw new IllegalStateException("Database " + name + " is closed");
    }
}
