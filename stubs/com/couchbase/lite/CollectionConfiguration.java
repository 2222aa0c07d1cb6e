// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// CollectionConfiguration: per-collection replication settings (the push filter).
package com.couchbase.lite;

public final class CollectionConfiguration {
    private ReplicationFilter pushFilter;

    public CollectionConfiguration() {
    }

    public ReplicationFilter getPushFilter() {
        return pushFilter;
    }

    public CollectionConfiguration setPushFilter(ReplicationFilter pushFilter) {
        this.pushFilter = pushFilter;
        return this;
    }
}
