/*
 * Request to record one patient's consent to a list of clinics at a given time.
 */
package com.privario.nsapi.remotecheck

import java.time.OffsetDateTime
import java.util.UUID

data class RemoteCheckSubmitConsentRequest(
    val patientId: UUID,
    val dateGiven: OffsetDateTime,
    val clinicIds: List<UUID>
)
