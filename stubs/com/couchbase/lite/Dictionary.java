// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// Dictionary: a read-only view of a nested JSON object of a document or query result.
package com.couchbase.lite;

import java.util.Map;

public class Dictionary {
    final Map<String, Object> map;

    Dictionary(Map<String, Object> map) {
        this.map = map;
    }

    public Object getValue(String key) {
        return Values.toApi(map.containsKey(key) ? map.get(key) : Values.MISSING);
    }

    public String getString(String key) {
        Object value = map.get(key);
        return value instanceof String ? (String) value : null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> toMap() {
        return (Map<String, Object>) Values.toPlain(map);
    }
}
