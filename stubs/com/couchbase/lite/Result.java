// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// Result: one row of a query's results, read by column index or name. Objects come out as
// Dictionary; toMap() gives plain values and leaves out columns that were MISSING.
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Result {
    private final List<String> names;
    private final Object[] values;

    Result(List<String> names, Object[] values) {
        this.names = names;
        this.values = values;
    }

    private Object raw(int index) {
        return index >= 0 && index < values.length ? values[index] : Values.MISSING;
    }

    private Object raw(String name) {
        return raw(names.indexOf(name));
    }

    public Object getValue(int index) {
        return Values.toApi(raw(index));
    }

    public Object getValue(String name) {
        return Values.toApi(raw(name));
    }

    public String getString(int index) {
        Object value = raw(index);
        return value instanceof String ? (String) value : null;
    }

    public String getString(String name) {
        Object value = raw(name);
        return value instanceof String ? (String) value : null;
    }

    public Dictionary getDictionary(int index) {
        Object value = getValue(index);
        return value instanceof Dictionary ? (Dictionary) value : null;
    }

    public Dictionary getDictionary(String name) {
        Object value = getValue(name);
        return value instanceof Dictionary ? (Dictionary) value : null;
    }

    public boolean getBoolean(int index) {
        return Boolean.TRUE.equals(Expression.truth(raw(index)));
    }

    public int getInt(String name) {
        Object value = raw(name);
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        return 0;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < values.length; i++) {
            if (values[i] != Values.MISSING) map.put(names.get(i), Values.toPlain(values[i]));
        }
        return map;
    }
}
