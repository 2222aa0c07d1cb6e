/*
 * Confirms a submitted consent: which check and patient, who gave it, when, and to which clinics.
 */
package com.privario.nsapi.remotecheck

import java.time.OffsetDateTime
import java.util.UUID

data class RemoteCheckSubmitConsentResponse(
    val checkId: UUID,
    val givenBy: ConsentGiver,
    val givenOn: OffsetDateTime,
    val givenTo: List<ClinicWithConsent>,
    val patientId: UUID
)
