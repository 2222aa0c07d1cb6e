/*
 * Reconciles a user's data sync consent between the cloud API and a local cache, keeping whichever
 * copy has the later updatedAt. A read loads the cached value, queries the cloud, and falls back
 * to the cache if that query fails. It then writes the newer value to the older side. A write
 * stores a requested status locally and hands the change to the upload scheduler instead of
 * calling the cloud directly.
 */
package com.privario.nucleussmart.datasyncconsent.data

import com.privario.common.util.SLog
import com.privario.nsapi.Fail
import com.privario.nsapi.NsApiDataSyncConsent
import com.privario.nsapi.RecipientRootId
import com.privario.nsapi.Success
import com.privario.nsapi.cloud.model.DataSyncResponse
import com.privario.nsapi.datasyncconsent.DataSyncConsent
import com.privario.nucleussmart.datasyncconsent.work.DataSyncConsentUploadScheduler
import com.privario.sabretooth.data.DataSyncDao
import com.privario.sabretooth.data.DataSyncSettingsDao
import com.privario.sabretooth.util.DispatcherProvider
import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst

/**
 * Implementation of [DataSyncDao] backed by the cloud, with a local cache used as a failover when
 * cloud retrieval fails.
 */
class CloudDataSyncDao(
    private val nsApi: NsApiDataSyncConsent,
    internal val cache: DataSyncSettingsDao,
    internal val scheduler: DataSyncConsentUploadScheduler,
    private val dispatcherProvider: DispatcherProvider
) : DataSyncDao {
    /**
     * Get the current data sync consent value. If cloud retrieval fails return local cache value.
     */
    override suspend fun getDataSyncConsent(
        userId: UUID
    ): DataSyncConsent = withContext(dispatcherProvider.IO) {
        // This is read before the cloud call so it can stand in on failure and be compared with
        // the cloud value; only the first emission is used.
        val localCache = cache.dataSyncConsentValue.awaitFirst().also {
            SLog.d("Data sync consent: Data sync consent value from local cache is %s", it)
        }

        val dataSyncConsent = when (val result = nsApi.getDataSyncConsent(RecipientRootId(userId))) {
            is Success -> result.value.also {
                SLog.d("Data sync consent: Data sync consent value from NS-API is %s", it)
            }
            is Fail -> {
                SLog.e(
                    "Error getting data sync consent value from cloud, using cached value. Error was: %s",
                    result.error
                )
                // On failure both sides are the same value, so neither branch below writes
                // anything and the cached value is returned.
                localCache
            }
        }

        // Ties go to the cloud branch because isAfter is strict. For example, a cache at 10:05 and
        // a cloud at 10:00 keeps the cache, while the reverse overwrites the cache.
        return@withContext if (localCache.updatedAt.isAfter(dataSyncConsent.updatedAt)) {
            SLog.d("Data sync consent: cached value is more recent, updating cloud")
            // A cached value with UNKNOWN status is not pushed to the cloud.
            if (localCache.status != DataSyncResponse.Status.UNKNOWN) {
                // This writes a REQUESTED status into the cache, yet the value returned below
                // still has the status it was read with.
                setDataSyncConsent(userId, localCache.isEnabled, localCache.updatedAt)
            }
            localCache
        } else {
            if (localCache != dataSyncConsent) {
                SLog.d("Data sync consent: cloud value is more recent, updating cache")
                cache.setDataSyncConsentValue(dataSyncConsent).await()
            }
            dataSyncConsent
        }
    }

    /**
     * Set the data sync consent status in the cloud. Also update the value in local cache.
     */
    override suspend fun setDataSyncConsent(userId: UUID, enabled: Boolean, requestedAt: OffsetDateTime) =
        withContext(dispatcherProvider.IO) {
            SLog.d("Data sync consent: setting data sync consent, consent given: %s, at: %s", enabled, requestedAt)
            // The cache is written first with the caller's timestamp, so a later read prefers it
            // until the cloud holds a newer updatedAt.
            cache.setDataSyncConsentValue(
                DataSyncConsent(
                    if (enabled) DataSyncResponse.Status.ENABLED_REQUESTED else DataSyncResponse.Status.DISABLED_REQUESTED,
                    requestedAt
                )
            ).await()
            scheduler.scheduleSetDataSyncConsent(userId, enabled, requestedAt)
        }
}
