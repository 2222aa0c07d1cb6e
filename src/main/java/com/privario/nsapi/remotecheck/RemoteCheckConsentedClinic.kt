/*
 * One consented clinic, with its id and display name.
 */
package com.privario.nsapi.remotecheck

import java.util.UUID

data class RemoteCheckConsentedClinic(
    val id: UUID,
    val clinicName: String
)
