// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// Document: a read-only view of one stored document revision (id, revision id, sequence and its
// JSON-like properties). Nested maps are read as Dictionary; toMap() gives a plain deep copy.
package com.couchbase.lite;

import java.util.Map;

public class Document {
    private final String id;
    private String revisionId;
    private long sequence;
    /** Stored form (see Values); for a plain Document it is the store's body and is never changed. */
    Map<String, Object> data;

    Document(CollectionStore.Revision revision) {
        this.id = revision.id;
        this.revisionId = revision.revisionId;
        this.sequence = revision.sequence;
        this.data = revision.body;
    }

    Document(String id, String revisionId, long sequence, Map<String, Object> data) {
        this.id = id;
        this.revisionId = revisionId;
        this.sequence = sequence;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getRevisionID() {
        return revisionId;
    }

    public long getSequence() {
        return sequence;
    }

    void savedAs(CollectionStore.Revision revision) {
        this.revisionId = revision.revisionId;
        this.sequence = revision.sequence;
    }

    public Object getValue(String key) {
        return Values.toApi(data.containsKey(key) ? data.get(key) : Values.MISSING);
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value instanceof String ? (String) value : null;
    }

    public long getLong(String key) {
        Object value = data.get(key);
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        return 0;
    }

    public boolean getBoolean(String key) {
        Object value = data.get(key);
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).doubleValue() != 0;
        return false;
    }

    public Dictionary getDictionary(String key) {
        Object value = getValue(key);
        return value instanceof Dictionary ? (Dictionary) value : null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> toMap() {
        return (Map<String, Object>) Values.toPlain(data);
    }

    /** An editable copy that saves as the next revision of this one. */
    public MutableDocument toMutable() {
        return new MutableDocument(id, revisionId, sequence, Values.toStoredMap(data));
    }
}
