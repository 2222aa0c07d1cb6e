// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// Collection: a set of JSON-like documents in a database, read and written for real in the
// stand-in's store: get, save (with conflict control), delete (leaves a deletion marker that
// queries and getDocument skip), purge (removes it outright), per-document change listeners and
// index definitions.
package com.couchbase.lite;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public final class Collection {
    final Database database;
    final CollectionStore store;

    Collection(Database database, CollectionStore store) {
        this.database = database;
        this.store = store;
    }

    public String getName() {
        return store.name;
    }

    /** Collection objects for the same stored collection through the same Database are equal. */
    @Override
    public boolean equals(Object other) {
        return other instanceof Collection
            && ((Collection) other).database == database
            && ((Collection) other).store == store;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(database) * 31 + System.identityHashCode(store);
    }

    /** The document with this id, or null if there is none (or it was deleted). */
    public Document getDocument(String id) {
        database.checkOpen();
        synchronized (database.store()) {
            CollectionStore.Revision revision = store.get(id);
            return revision == null || revision.deleted ? null : new Document(revision);
        }
    }

    public void save(MutableDocument document) throws CouchbaseLiteException {
        save(document, ConcurrencyControl.LAST_WRITE_WINS);
    }

    /**
     * Stores the document as a new revision. With FAIL_ON_CONFLICT nothing is written and false is
     * returned when the stored document is not the revision this one was read from (a new
     * MutableDocument conflicts with any existing document of its id).
     */
    public boolean save(MutableDocument document, ConcurrencyControl concurrencyControl) throws CouchbaseLiteException {
        database.checkOpen();
        DatabaseStore db = database.store();
        synchronized (db) {
            CollectionStore.Revision current = store.get(document.getId());
            String storedRevision = current == null || current.deleted ? null : current.revisionId;
            if (concurrencyControl == ConcurrencyControl.FAIL_ON_CONFLICT
                && !Objects.equals(storedRevision, document.getRevisionID())) {
                return false;
            }
            CollectionStore.Revision saved = store.put(document.getId(), Values.toStoredMap(document.data), false);
            document.savedAs(saved);
            db.changed(store, store.notificationsFor(saved.id));
            return true;
        }
    }

    /** Deletes the document, leaving a deletion marker with a new sequence. */
    public void delete(Document document) throws CouchbaseLiteException {
        database.checkOpen();
        DatabaseStore db = database.store();
        synchronized (db) {
            CollectionStore.Revision current = store.get(document.getId());
            if (current == null || current.deleted) {
                throw new CouchbaseLiteException("Document not found: " + document.getId(), CouchbaseLiteException.NOT_FOUND);
            }
            store.put(document.getId(), null, true);
            db.changed(store, store.notificationsFor(document.getId()));
        }
    }

    public void purge(Document document) throws CouchbaseLiteException {
        purge(document.getId());
    }

    /** Removes every trace of the document. */
    public void purge(String id) throws CouchbaseLiteException {
        database.checkOpen();
        DatabaseStore db = database.store();
        synchronized (db) {
            if (!store.purge(id)) {
                throw new CouchbaseLiteException("Document not found: " + id, CouchbaseLiteException.NOT_FOUND);
            }
            db.changed(store, store.notificationsFor(id));
        }
    }

    public ListenerToken addDocumentChangeListener(String id, DocumentChangeListener listener) {
        database.checkOpen();
        DatabaseStore db = database.store();
        CollectionStore.Registration registration = new CollectionStore.Registration(id, this, listener);
        synchronized (db) {
            store.addRegistration(registration);
        }
        return new ListenerToken(() -> {
            synchronized (db) {
                store.removeRegistration(registration);
            }
        });
    }

    public Set<String> getIndexes() {
        database.checkOpen();
        synchronized (database.store()) {
            return new LinkedHashSet<>(store.indexes().keySet());
        }
    }

    public void createIndex(String name, Index index) throws CouchbaseLiteException {
        database.checkOpen();
        DatabaseStore db = database.store();
        synchronized (db) {
            store.indexes().put(name, index.paths());
            db.changed(store, java.util.Collections.emptyList());
        }
    }
}
