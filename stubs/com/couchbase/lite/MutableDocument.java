// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// MutableDocument: an editable document, new (with a given or generated id) or made from a stored
// one by toMutable(); Collection.save stores it. Values must be JSON-like (see Values).
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class MutableDocument extends Document {
    public MutableDocument() {
        this(null);
    }

    public MutableDocument(String id) {
        super(id != null ? id : "-" + UUID.randomUUID(), null, 0, new LinkedHashMap<>());
    }

    public MutableDocument(String id, Map<String, Object> data) {
        this(id);
        setData(data);
    }

    MutableDocument(String id, String revisionId, long sequence, Map<String, Object> data) {
        super(id, revisionId, sequence, data);
    }

    /** Replaces every property with those of the map. */
    public MutableDocument setData(Map<String, Object> data) {
        this.data = Values.toStoredMap(data);
        return this;
    }

    public MutableDocument setString(String key, String value) {
        data.put(key, value);
        return this;
    }

    public MutableDocument setLong(String key, long value) {
        data.put(key, value);
        return this;
    }

    public MutableDocument setBoolean(String key, boolean value) {
        data.put(key, value);
        return this;
    }
}
