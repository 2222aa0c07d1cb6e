/*
 * Describes an active remote assist session, where the clinic and clinician may be null.
 */
package com.privario.nsapi.remoteassist

import java.util.UUID

data class ActiveRemoteAssistSessionDetails(
    val id: UUID,
    val sessionId: String,
    val clinic: ClinicHostingSession?,
    val clinician: ClinicianInSession?,
)
