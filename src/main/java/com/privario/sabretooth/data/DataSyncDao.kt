/*
 * Declares suspending reads and writes of a user's data sync consent, keyed by UUID; a write's
 * request time defaults to the current time when it is called.
 */
package com.privario.sabretooth.data

import com.privario.nsapi.datasyncconsent.DataSyncConsent
import java.time.OffsetDateTime
import java.util.UUID

interface DataSyncDao {
    suspend fun getDataSyncConsent(userId: UUID): DataSyncConsent?

    suspend fun setDataSyncConsent(
            userId: UUID,
            enabled: Boolean,
            requestedAt: OffsetDateTime = OffsetDateTime.now()
    )
}
