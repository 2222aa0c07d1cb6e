// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// Values: the stand-in's own value rules. Documents hold JSON-like data only: null, String,
// Boolean, Long (every whole number), Double (other numbers), nested maps and lists. Dates are
// kept as ISO-8601 text. Maps read back through the API come out as Dictionary objects, lists as
// read-only java.util.List values.
package com.couchbase.lite;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class Values {
    /** Marks a property that is absent, as opposed to one that holds null. */
    static final Object MISSING = new Object() {
        @Override
        public String toString() {
            return "MISSING";
        }
    };

    private Values() {
    }

    /** Copies a value into the stored form, refusing types a JSON document can't hold. */
    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Character) return value.toString();
        if (value instanceof Dictionary) return toStoredMap(((Dictionary) value).map);
        if (value instanceof Map) return toStoredMap((Map<?, ?>) value);
        if (value instanceof Iterable) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Iterable<?>) value) list.add(toStored(item));
            return list;
        }
        if (value instanceof Object[]) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Object[]) value) list.add(toStored(item));
            return list;
        }
        if (value instanceof Date) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format((Date) value);
        }
        if (value instanceof Enum) return ((Enum<?>) value).name();
        throw new IllegalArgumentException("Unsupported value type for a document: " + value.getClass().getName());
    }

    static LinkedHashMap<String, Object> toStoredMap(Map<?, ?> map) {
        LinkedHashMap<String, Object> copy = new LinkedHashMap<>();
        if (map == null) return copy;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            copy.put(String.valueOf(entry.getKey()), toStored(entry.getValue()));
        }
        return copy;
    }

    /** A stored value as the API hands it out: maps as Dictionary, lists read-only. */
    @SuppressWarnings("unchecked")
    static Object toApi(Object stored) {
        if (stored == MISSING) return null;
        if (stored instanceof Map) return new Dictionary((Map<String, Object>) stored);
        if (stored instanceof List) return Collections.unmodifiableList((List<Object>) toPlain(stored));
        return stored;
    }

    /** A deep, mutable copy of a stored value with plain maps and lists. */
    @SuppressWarnings("unchecked")
    static Object toPlain(Object stored) {
        if (stored == MISSING) return null;
        if (stored instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) stored).entrySet()) {
                copy.put(entry.getKey(), toPlain(entry.getValue()));
            }
            return copy;
        }
        if (stored instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<Object>) stored) copy.add(toPlain(item));
            return copy;
        }
        return stored;
    }

    /** Follows a dotted key path ("schema.class") through nested maps. */
    @SuppressWarnings("unchecked")
    static Object lookup(Map<String, Object> root, String path) {
        Object current = root;
        for (String key : path.split("\\.")) {
            if (!(current instanceof Map)) return MISSING;
            Map<String, Object> map = (Map<String, Object>) current;
            if (!map.containsKey(key)) return MISSING;
            current = map.get(key);
        }
        return current;
    }
}
