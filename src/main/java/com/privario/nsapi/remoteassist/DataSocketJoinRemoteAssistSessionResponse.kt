/*
 * Holds the URL and token for a session's data socket connection.
 */
package com.privario.nsapi.remoteassist

data class DataSocketJoinRemoteAssistSessionResponse(
    val url: String,
    val token: String,
)
