/*
 * Answers data sync consent queries with a fixed enabled status and ignores consent changes, so
 * nothing is kept between calls.
 */
package com.privario.nucleussmart.core.data.memory

import com.privario.nsapi.cloud.model.DataSyncResponse
import com.privario.nsapi.datasyncconsent.DataSyncConsent
import com.privario.sabretooth.data.DataSyncDao
import java.time.OffsetDateTime
import java.util.UUID

/**
 * An implementation of [DataSyncDao] that always reports an enabled consent and stores nothing.
 */
class DemoDataSyncDao : DataSyncDao {
    override suspend fun getDataSyncConsent(
        userId: UUID
    ): DataSyncConsent {
        // A new object is built on each call with updatedAt set to the current time, so two reads
        // return different timestamps.
        return DataSyncConsent(
            status = DataSyncResponse.Status.ENABLED,
            updatedAt = OffsetDateTime.now()
        )
    }

    override suspend fun setDataSyncConsent(
        userId: UUID,
        enabled: Boolean,
        requestedAt: OffsetDateTime
    ) {
    }
}
