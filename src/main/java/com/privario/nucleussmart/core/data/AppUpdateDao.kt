/*
 * Declares reactive storage for a single timestamp recording when download confirmation was
 * requested; clearAll ignores the locus and just deletes that timestamp.
 */
package com.privario.nucleussmart.core.data

import com.privario.sabretooth.data.ClearableDao
import com.privario.sabretooth.model.Locus

import io.reactivex.Completable
import io.reactivex.Observable

interface AppUpdateDao : ClearableDao {

    companion object {
        const val NO_TIMESTAMP = 0L
    }

    fun saveDownloadConfirmationRequestedTimeStamp(timestamp: Long): Completable

    fun getDownloadConfirmationRequestedTimeStamp(): Observable<Long>

    fun deleteTimestamp(): Completable

    override fun clearAll(locus: Locus): Completable = deleteTimestamp()
}
