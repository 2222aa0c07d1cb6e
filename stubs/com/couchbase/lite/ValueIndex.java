// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// ValueIndex: an index over property values. The stand-in keeps its definition (so the collection
// lists it) but queries scan the documents, so it changes no result.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.List;

public final class ValueIndex extends Index {
    private final List<String> paths = new ArrayList<>();

    ValueIndex(ValueIndexItem... items) {
        for (ValueIndexItem item : items) paths.add(item.path);
    }

    @Override
    List<String> paths() {
        return paths;
    }
}
