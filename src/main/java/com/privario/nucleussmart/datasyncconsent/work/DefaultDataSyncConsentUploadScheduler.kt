/*
 * Hands each consent change (user id, enabled flag, request time) to DataSyncConsentUploadWorker
 * as one-time work, using the injected context to schedule it.
 */
package com.privario.nucleussmart.datasyncconsent.work

import android.content.Context
import java.time.OffsetDateTime
import java.util.UUID
import javax.inject.Inject

class DefaultDataSyncConsentUploadScheduler @Inject constructor(
    private val appContext: Context
) : DataSyncConsentUploadScheduler {

    override fun scheduleSetDataSyncConsent(userId: UUID, enabled: Boolean, requestedAt: OffsetDateTime) {
        DataSyncConsentUploadWorker.startOneTimeWork(appContext, userId, enabled, requestedAt)
    }
}
