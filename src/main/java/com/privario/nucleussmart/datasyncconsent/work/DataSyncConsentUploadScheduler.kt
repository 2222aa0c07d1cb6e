/*
 * Contract for scheduling an upload of a user's data sync consent choice and request time.
 */
package com.privario.nucleussmart.datasyncconsent.work

import java.time.OffsetDateTime
import java.util.UUID

fun interface DataSyncConsentUploadScheduler {
    fun scheduleSetDataSyncConsent(
        userId: UUID,
        enabled: Boolean,
        requestedAt: OffsetDateTime
    )
}
