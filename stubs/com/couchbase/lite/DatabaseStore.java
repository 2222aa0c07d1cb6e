// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// DatabaseStore: the stand-in's storage for one database directory (<name>.cblite2), shared by
// every Database object opened on it. Each collection is kept in memory and written as one JSON
// file (<scope>.<collection>.json, replaced atomically) after every change, or once at the end of
// a batch; a failed batch is rolled back by reloading the files. Document change listeners are
// called on one background thread, in order, after the change is written.
package com.couchbase.lite;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class DatabaseStore {
    static final Gson GSON = new GsonBuilder()
        .serializeNulls()
        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
        .create();

    /** Calls document change listeners off the writing thread, one at a time. */
    static final ExecutorService NOTIFIER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "CouchbaseLite-notifier");
        thread.setDaemon(true);
        return thread;
    });

    private static final Map<String, DatabaseStore> STORES = new HashMap<>();
    private static final String SUFFIX = ".json";

    final File directory;
    private final Map<String, CollectionStore> collections = new LinkedHashMap<>();
    private int batchDepth;
    private final Set<CollectionStore> dirty = new LinkedHashSet<>();
    private final List<Runnable> pendingNotifications = new ArrayList<>();

    private DatabaseStore(File directory) {
        this.directory = directory;
    }

    /** The shared store of a directory; a directory removed from disk since is started afresh. */
    static DatabaseStore open(File directory) throws CouchbaseLiteException {
        synchronized (STORES) {
            String key = directory.getAbsolutePath();
            DatabaseStore store = STORES.get(key);
            if (store == null || !directory.isDirectory()) {
                if (!directory.isDirectory() && !directory.mkdirs()) {
                    throw new CouchbaseLiteException("Cannot create database directory " + directory, CouchbaseLiteException.IO_ERROR);
                }
                store = new DatabaseStore(directory);
                store.load();
                STORES.put(key, store);
            }
            return store;
        }
    }

    private synchronized void load() throws CouchbaseLiteException {
        collections.clear();
        File[] files = directory.listFiles((dir, name) -> name.endsWith(SUFFIX));
        if (files != null) {
            for (File file : files) {
                CollectionStore collection = CollectionStore.read(this, file);
                collections.put(key(collection.scope, collection.name), collection);
            }
        }
    }

    private static String key(String scope, String name) {
        return scope + "." + name;
    }

    synchronized CollectionStore collection(String scope, String name, boolean create) {
        String key = key(scope, name);
        CollectionStore collection = collections.get(key);
        if (collection == null && create) {
            collection = new CollectionStore(this, scope, name, new File(directory, key + SUFFIX));
            collections.put(key, collection);
        }
        return collection;
    }

    synchronized void removeRegistrationsOf(Database owner) {
        for (CollectionStore collection : collections.values()) collection.removeRegistrationsOf(owner);
    }

    /** Records a change: written (and listeners called) now, or when the running batch ends. */
    synchronized void changed(CollectionStore collection, List<Runnable> notifications) throws CouchbaseLiteException {
        if (batchDepth > 0) {
            dirty.add(collection);
            pendingNotifications.addAll(notifications);
        } else {
            collection.write();
            for (Runnable notification : notifications) NOTIFIER.execute(notification);
        }
    }

    /** Runs the work as one unit: one write at its end, or none if it fails. */
    synchronized void inBatch(UnitOfWork work) throws CouchbaseLiteException {
        batchDepth++;
        boolean ok = false;
        try {
            work.run();
            ok = true;
        } finally {
            batchDepth--;
            if (batchDepth == 0) {
                if (ok) {
                    for (CollectionStore collection : dirty) collection.write();
                    for (Runnable notification : pendingNotifications) NOTIFIER.execute(notification);
                } else {
                    for (CollectionStore collection : dirty) collection.reload();
                }
                dirty.clear();
                pendingNotifications.clear();
            }
        }
    }
}
