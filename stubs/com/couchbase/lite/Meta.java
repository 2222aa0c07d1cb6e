// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// Meta: expressions for a document's metadata: id, revision id, sequence, deleted flag and
// expiration. Queries only see documents that are not deleted, so deleted is false; the stand-in
// offers no way to set an expiration, so expiration is null.
package com.couchbase.lite;

public final class Meta {
    private Meta() {
    }

    public static final Expression id = meta("id", row -> row.revision.id);
    public static final Expression revisionID = meta("revisionID", row -> row.revision.revisionId);
    public static final Expression sequence = meta("sequence", row -> row.revision.sequence);
    public static final Expression deleted = meta("deleted", row -> row.revision.deleted);
    public static final Expression expiration = meta("expiration", row -> null);

    private interface Reader {
        Object read(QueryRow row);
    }

    private static Expression meta(String name, Reader reader) {
        return new Expression() {
            @Override
            Object evaluate(QueryRow row) {
                return reader.read(row);
            }

            @Override
            String columnName() {
                return name;
            }
        };
    }
}
