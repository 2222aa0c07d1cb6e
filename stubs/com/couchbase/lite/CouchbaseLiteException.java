// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// CouchbaseLiteException: the error the stand-in's database, queries and replicator report, with a
// numeric code. The codes are the stand-in's own (listed below), not the vendor's table.
package com.couchbase.lite;

public class CouchbaseLiteException extends Exception {
    /** A document named by the caller does not exist. */
    static final int NOT_FOUND = 404;
    /** A write with FAIL_ON_CONFLICT met a newer stored revision. */
    static final int CONFLICT = 409;
    /** Reading or writing the database files failed. */
    static final int IO_ERROR = 500;
    /** The replicator has no server to reach in this build. */
    static final int NO_SERVER = 5002;

    private final int code;

    CouchbaseLiteException(String message, int code) {
        super(message);
        this.code = code;
    }

    CouchbaseLiteException(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
