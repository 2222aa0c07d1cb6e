// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// ListenerToken: returned when a listener is added; remove() stops further calls to it.
package com.couchbase.lite;

public final class ListenerToken {
    private Runnable removal;

    ListenerToken(Runnable removal) {
        this.removal = removal;
    }

    public synchronized void remove() {
        if (removal != null) {
            removal.run();
            removal = null;
        }
    }
}
