/*
 * Lists a patient's consented clinics; the latest consent time is null when absent.
 */
package com.privario.nsapi.remotecheck

import java.time.OffsetDateTime

data class RemoteCheckConsentResponse(
    val clinics: List<RemoteCheckConsentedClinic>,
    val mostRecentConsentGivenOn: OffsetDateTime?
)
