/*
 * Result of joining a remote assist session, where the vonage and dataSocket parts may each be
 * null.
 */
package com.privario.nsapi.remoteassist

import java.util.UUID

data class JoinRemoteAssistSessionResponse(
    val id: UUID,
    val sessionId: String,
    val vonage: VonageJoinRemoteAssistSessionResponse?,
    val dataSocket: DataSocketJoinRemoteAssistSessionResponse?,
)
