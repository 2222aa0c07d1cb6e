// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// QueryRow: one stored document as a query sees it while evaluating expressions.
package com.couchbase.lite;

final class QueryRow {
    final CollectionStore.Revision revision;

    QueryRow(CollectionStore.Revision revision) {
        this.revision = revision;
    }
}
