// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// SessionAuthenticator: a session cookie for the sync server; kept in the configuration, never sent
// (the stand-in's replicator has no server).
package com.couchbase.lite;

public final class SessionAuthenticator extends Authenticator {
    private final String sessionId;
    private final String cookieName;

    public SessionAuthenticator(String sessionId, String cookieName) {
        this.sessionId = sessionId;
        this.cookieName = cookieName;
    }

    public String getSessionID() {
        return sessionId;
    }

    public String getCookieName() {
        return cookieName;
    }
}
