package com.privario.nucleussmart.datasyncconsent.work

import androidx.annotation.VisibleForTesting
import com.privario.nsapi.datasyncconsent.DataSyncConsent
import com.privario.sabretooth.data.DataSyncDao
import com.privario.sabretooth.util.getDataSyncConsentRx
import com.privario.sabretooth.work.DataSyncConsentPoll
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * DefaultDataSyncConsentPoll is used to periodically poll for data while the state
 * is "inProgress".
 *
 * The poll will terminate once the state is no longer "inProgress" or the max tries has been reached.
 */
class DefaultDataSyncConsentPoll(
    private val dataSyncDao: DataSyncDao,
    private val delayInSeconds: Long,
    private val maxTries: Int,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DataSyncConsentPoll {

    /**
     * Every fetch, including the first, waits getDelay(tryCount) before subscribing. Polling
     * recurses while the consent is in progress until tryCount reaches maxTries, so there are at
     * most maxTries + 1 fetches. The last value fetched is emitted even if it is still in
     * progress.
     */
    private fun poll(userId: UUID, tryCount: Int): Observable<DataSyncConsent> {
        return dataSyncDao.getDataSyncConsentRx(userId, dispatcher)
            .toObservable()
            .flatMap { dataSyncConsent ->
                if (dataSyncConsent.isInProgress && tryCount < maxTries) {
                    poll(userId, tryCount + 1)
                } else {
                    Observable.just(dataSyncConsent)
                }
            }
            .delaySubscription(getDelay(tryCount), TimeUnit.SECONDS)
    }

    /**
     * getDelay returns the delay in seconds for each retry.
     *
     * For the first four retries the delay is [delayInSeconds]. After that, the delay is
     * doubled each retry.
     *
     * Examples:
     *
     * delayInSeconds = 4
     * 0 -> 4s
     * 1 -> 4s
     * 2 -> 4s
     * 3 -> 4s
     * 4 -> 8s
     * 5 -> 16s
     */
    @VisibleForTesting
    fun getDelay(tryCount: Int): Long {
        return if (tryCount < 4) {
            delayInSeconds
        } else {
            // scalb multiplies by 2^(tryCount - 3). With delayInSeconds = 4, tryCount 4 gives 8s
            // and 5 gives 16s.
            Math.scalb(delayInSeconds.toDouble(), tryCount - 3).toLong()
        }
    }

    override fun pollDataSyncConsentFinishedUpdating(dataSyncConsent: DataSyncConsent, userId: UUID): Observable<DataSyncConsent> {
        return if (dataSyncConsent.isInProgress) {
            poll(userId, 0)
        } else {
            Observable.just(dataSyncConsent)
        }
    }
}
