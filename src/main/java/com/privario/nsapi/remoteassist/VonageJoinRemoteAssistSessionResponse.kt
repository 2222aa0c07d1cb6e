/*
 * Key, session id, token and optional proxy URL for joining a remote-assist session.
 */
package com.privario.nsapi.remoteassist

data class VonageJoinRemoteAssistSessionResponse(
    val apiKey: String,
    val sessionId: String,
    val token: String,
    val proxyUrl: String?
)
