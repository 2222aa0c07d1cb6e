// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// URLEndpoint: a sync server's address. The stand-in's replicator never contacts it.
package com.couchbase.lite;

import java.net.URI;

public final class URLEndpoint extends Endpoint {
    private final URI url;

    public URLEndpoint(URI url) {
        this.url = url;
    }

    public URI getURL() {
        return url;
    }
}
