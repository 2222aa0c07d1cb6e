package com.privario.cds

/**
 * The session the CDS sync server accepts: sent as the cookie [cookieName]=[sessionId], both by the
 * replicator's session authenticator and by remote lookups.
 */
data class CdsAuthenticationToken(
    val sessionId: String,
    val cookieName: String
) {
    /** The session id is a secret, so it is left out. */
    override fun toString(): String = "CdsAuthenticationToken(cookieName=$cookieName)"
}
