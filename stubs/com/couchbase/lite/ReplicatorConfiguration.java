// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// ReplicatorConfiguration: target, collections (each with its configuration), authenticator and
// continuous flag of a replication. getCollectionConfiguration returns the held object, so changes
// to it apply to this configuration.
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReplicatorConfiguration {
    private final Endpoint target;
    private final Map<Collection, CollectionConfiguration> collections = new LinkedHashMap<>();
    private Authenticator authenticator;
    private boolean continuous;

    public ReplicatorConfiguration(Endpoint target) {
        this.target = target;
    }

    public Endpoint getTarget() {
        return target;
    }

    public ReplicatorConfiguration addCollection(Collection collection, CollectionConfiguration config) {
        collections.put(collection, config != null ? config : new CollectionConfiguration());
        return this;
    }

    /** The configuration of a collection added to this replication, or null. */
    public CollectionConfiguration getCollectionConfiguration(Collection collection) {
        return collections.get(collection);
    }

    public ReplicatorConfiguration setAuthenticator(Authenticator authenticator) {
        this.authenticator = authenticator;
        return this;
    }

    public Authenticator getAuthenticator() {
        return authenticator;
    }

    public ReplicatorConfiguration setContinuous(boolean continuous) {
        this.continuous = continuous;
        return this;
    }

    public boolean isContinuous() {
        return continuous;
    }

    boolean hasCollection(Collection collection) {
        return collections.containsKey(collection);
    }
}
