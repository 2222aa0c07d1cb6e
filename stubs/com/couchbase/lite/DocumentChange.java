// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// DocumentChange: which document of which collection changed.
package com.couchbase.lite;

public final class DocumentChange {
    private final Collection collection;
    private final String documentId;

    DocumentChange(Collection collection, String documentId) {
        this.collection = collection;
        this.documentId = documentId;
    }

    public Collection getCollection() {
        return collection;
    }

    public String getDocumentID() {
        return documentId;
    }
}
