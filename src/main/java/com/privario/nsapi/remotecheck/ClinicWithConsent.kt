/*
 * Identifies, by id alone, a clinic that received consent.
 */
package com.privario.nsapi.remotecheck

import java.util.UUID

data class ClinicWithConsent(
    val id: UUID
)
