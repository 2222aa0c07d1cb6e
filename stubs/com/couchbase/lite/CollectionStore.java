// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// CollectionStore: the stored state of one collection: its documents (id, revision id, sequence,
// deleted flag, body) in first-saved order, its sequence counter, its index definitions and the
// document change listeners registered on it. Callers hold the DatabaseStore's lock.
package com.couchbase.lite;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class CollectionStore {
    /** One stored revision of a document; its body is never changed after it is stored. */
    static final class Revision {
        final String id;
        final String revisionId;
        final long sequence;
        final boolean deleted;
        final Map<String, Object> body;

        Revision(String id, String revisionId, long sequence, boolean deleted, Map<String, Object> body) {
            this.id = id;
            this.revisionId = revisionId;
            this.sequence = sequence;
            this.deleted = deleted;
            this.body = body;
        }
    }

    /** A document change listener and the Collection object it was registered through. */
    static final class Registration {
        final String documentId;
        final Collection collection;
        final DocumentChangeListener listener;

        Registration(String documentId, Collection collection, DocumentChangeListener listener) {
            this.documentId = documentId;
            this.collection = collection;
            this.listener = listener;
        }
    }

    final DatabaseStore database;
    final String scope;
    final String name;
    private final File file;
    private long lastSequence;
    private final LinkedHashMap<String, Revision> documents = new LinkedHashMap<>();
    private final LinkedHashMap<String, List<String>> indexes = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    CollectionStore(DatabaseStore database, String scope, String name, File file) {
        this.database = database;
        this.scope = scope;
        this.name = name;
        this.file = file;
    }

    Revision get(String id) {
        return documents.get(id);
    }

    /** Stores a new revision (or a deletion marker) with the next sequence. */
    Revision put(String id, Map<String, Object> body, boolean deleted) {
        Revision previous = documents.get(id);
        long generation = 1;
        if (previous != null) {
            generation = Long.parseLong(previous.revisionId.substring(0, previous.revisionId.indexOf('-'))) + 1;
        }
        // The part after the generation number is random, not a digest of the body as in Couchbase
        // Lite, so saving identical content twice still gives two different revision ids.
        Revision revision = new Revision(
            id,
            generation + "-" + UUID.randomUUID().toString().replace("-", ""),
            ++lastSequence,
            deleted,
            deleted ? new LinkedHashMap<>() : body
        );
        documents.put(id, revision);
        return revision;
    }

    boolean purge(String id) {
        return documents.remove(id) != null;
    }

    /** The documents a query sees: every one not deleted. */
    List<Revision> live() {
        List<Revision> result = new ArrayList<>();
        for (Revision revision : documents.values()) {
            if (!revision.deleted) result.add(revision);
        }
        return result;
    }

    Map<String, List<String>> indexes() {
        return indexes;
    }

    void addRegistration(Registration registration) {
        registrations.add(registration);
    }

    void removeRegistration(Registration registration) {
        registrations.remove(registration);
    }

    void removeRegistrationsOf(Database owner) {
        registrations.removeIf(registration -> registration.collection.database == owner);
    }

    /** The listener calls a change of this document makes. */
    List<Runnable> notificationsFor(String documentId) {
        List<Runnable> notifications = new ArrayList<>();
        for (Registration registration : registrations) {
            if (registration.documentId.equals(documentId)) {
                notifications.add(() -> registration.listener.changed(
                    new DocumentChange(registration.collection, documentId)));
            }
        }
        return notifications;
    }

    void write() throws CouchbaseLiteException {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("scope", scope);
        json.put("name", name);
        json.put("lastSequence", lastSequence);
        json.put("indexes", indexes);
        List<Map<String, Object>> docs = new ArrayList<>();
        for (Revision revision : documents.values()) {
            Map<String, Object> doc = new LinkedHashMap<>();
            doc.put("id", revision.id);
            doc.put("rev", revision.revisionId);
            doc.put("sequence", revision.sequence);
            doc.put("deleted", revision.deleted);
            doc.put("body", revision.body);
            docs.add(doc);
        }
        json.put("docs", docs);
        File temp = new File(file.getPath() + ".tmp");
        // Each write serialises the whole collection as one JSON file, through a temporary file
        // and a rename, whereas Couchbase Lite keeps its documents in a SQLite database.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            DatabaseStore.GSON.toJson(json, writer);
        } catch (IOException e) {
            throw new CouchbaseLiteException("Cannot write " + file, CouchbaseLiteException.IO_ERROR, e);
        }
        if (!temp.renameTo(file)) {
            throw new CouchbaseLiteException("Cannot replace " + file, CouchbaseLiteException.IO_ERROR);
        }
    }

    static CollectionStore read(DatabaseStore database, File file) throws CouchbaseLiteException {
        Map<String, Object> json = readJson(file);
        CollectionStore collection = new CollectionStore(
            database, (String) json.get("scope"), (String) json.get("name"), file);
        collection.fill(json);
        return collection;
    }

    /** Drops unwritten changes: the state goes back to what the file holds. */
    void reload() throws CouchbaseLiteException {
        documents.clear();
        indexes.clear();
        lastSequence = 0;
        if (file.exists()) fill(readJson(file));
    }

    @SuppressWarnings("unchecked")
    private void fill(Map<String, Object> json) {
        lastSequence = ((Number) json.get("lastSequence")).longValue();
        Map<String, List<String>> storedIndexes = (Map<String, List<String>>) json.get("indexes");
        if (storedIndexes != null) indexes.putAll(storedIndexes);
        for (Map<String, Object> doc : (List<Map<String, Object>>) json.get("docs")) {
            String id = (String) doc.get("id");
            documents.put(id, new Revision(
                id,
                (String) doc.get("rev"),
                ((Number) doc.get("sequence")).longValue(),
                Boolean.TRUE.equals(doc.get("deleted")),
                (Map<String, Object>) doc.get("body")
            ));
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> readJson(File file) throws CouchbaseLiteException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return DatabaseStore.GSON.fromJson(reader, Map.class);
        } catch (IOException | RuntimeException e) {
            throw new CouchbaseLiteException("Cannot read " + file, CouchbaseLiteException.IO_ERROR, e);
        }
    }
}
