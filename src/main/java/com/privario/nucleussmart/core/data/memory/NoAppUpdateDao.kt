/*
 * Keeps no download confirmation timestamp: saves and deletes complete at once, and reads emit
 * nothing.
 */
package com.privario.nucleussmart.core.data.memory

import com.privario.nucleussmart.core.data.AppUpdateDao
import io.reactivex.Completable
import io.reactivex.Observable

internal object NoAppUpdateDao : AppUpdateDao {
    override fun getDownloadConfirmationRequestedTimeStamp(): Observable<Long> {
        // Completes with no item, so subscribers never see a stored timestamp.
        return Observable.empty()
    }

    override fun saveDownloadConfirmationRequestedTimeStamp(timestamp: Long): Completable {
        return Completable.complete()
    }

    override fun deleteTimestamp(): Completable {
        return Completable.complete()
    }
}
