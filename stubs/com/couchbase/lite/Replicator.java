// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// Replicator: plain stand-in. A sync server can't be had in this build, so it never connects and
// never replicates. start() reports CONNECTING, then, as a replicator without a reachable server
// would: OFFLINE with a "no server" error when continuous (until stop()), or STOPPED with that
// error when one-shot. stop() reports STOPPED without error. Listeners are called in order on one
// background thread. Since nothing is ever pushed, every locally stored document is pending.
package com.couchbase.lite;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Replicator {
    private static final ExecutorService NOTIFIER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "CouchbaseLite-replicator");
        thread.setDaemon(true);
        return thread;
    });

    private final ReplicatorConfiguration config;
    private final List<ReplicatorChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile ReplicatorStatus status = new ReplicatorStatus(ReplicatorActivityLevel.STOPPED, null);

    public Replicator(ReplicatorConfiguration config) {
        this.config = config;
    }

    public ReplicatorConfiguration getConfig() {
        return config;
    }

    public ReplicatorStatus getStatus() {
        return status;
    }

    public ListenerToken addChangeListener(ReplicatorChangeListener listener) {
        listeners.add(listener);
        return new ListenerToken(() -> listeners.remove(listener));
    }

    public synchronized void start(boolean resetCheckpoint) {
        if (status.getActivityLevel() != ReplicatorActivityLevel.STOPPED) return;
        String target = config.getTarget() instanceof URLEndpoint
            ? String.valueOf(((URLEndpoint) config.getTarget()).getURL())
            : String.valueOf(config.getTarget());
        Database.log.getConsole().log(LogLevel.WARNING, "Replicator: no sync server in this build; " + target + " is not contacted");
        setStatus(ReplicatorActivityLevel.CONNECTING, null);
        CouchbaseLiteException noServer = new CouchbaseLiteException(
            "No sync server can be reached from this build: " + target, CouchbaseLiteException.NO_SERVER);
        setStatus(config.isContinuous() ? ReplicatorActivityLevel.OFFLINE : ReplicatorActivityLevel.STOPPED, noServer);
    }

    public synchronized void stop() {
        if (status.getActivityLevel() == ReplicatorActivityLevel.STOPPED) return;
        setStatus(ReplicatorActivityLevel.STOPPED, null);
    }

    /** Whether the document has local changes not yet pushed: true for every stored one here. */
    public boolean isDocumentPending(String documentId, Collection collection) throws CouchbaseLiteException {
        if (!config.hasCollection(collection)) {
            throw new IllegalArgumentException("The collection is not part of this replication");
        }
        collection.database.checkOpen();
        synchronized (collection.database.store()) {
            return collection.store.get(documentId) != null;
        }
    }

    private void setStatus(ReplicatorActivityLevel level, CouchbaseLiteException error) {
        ReplicatorStatus next = new ReplicatorStatus(level, error);
        status = next;
        ReplicatorChange change = new ReplicatorChange(this, next);
        NOTIFIER.execute(() -> {
            for (ReplicatorChangeListener listener : listeners) listener.changed(change);
        });
    }
}
