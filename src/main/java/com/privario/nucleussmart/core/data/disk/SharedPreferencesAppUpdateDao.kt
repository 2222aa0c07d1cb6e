/*
 * Keeps one timestamp in a private preferences file and mirrors it in an in-memory subject, so
 * readers get the current value and any later changes. Reads load the stored value once, then
 * stream the subject. Saves write to disk before updating memory, and deletion resets the value to
 * zero only when a nonzero value is present.
 */
package com.privario.nucleussmart.core.data.disk

import android.content.Context
import android.content.SharedPreferences

import com.privario.nucleussmart.core.data.AppUpdateDao
import com.privario.sabretooth.rx.createSingleOnIo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Implementation of [AppUpdateDao] using SharedPreferences.
 */
class SharedPreferencesAppUpdateDao(context: Context) : AppUpdateDao {

    private val preferences: Single<SharedPreferences> = createSingleOnIo {
        context.getSharedPreferences(SHARED_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)
    }

    private val checkTimeStamp: BehaviorSubject<Long> = BehaviorSubject.create()

    /**
     * cache() makes the disk read run only once, and later readers reuse its completion. A missing
     * key loads as 0.
     */
    private val preloadData: Completable = preferences.map {
        checkTimeStamp.onNext(it.getLong(KEY_APP_UPDATE_CANCELED_TIMESTAMP, 0L))
    }.subscribeOn(Schedulers.io()).ignoreElement().cache()

    override fun getDownloadConfirmationRequestedTimeStamp(): Observable<Long> {
        // The subject emits its latest value to each new subscriber and keeps emitting on every
        // save.
        return preloadData.andThen(checkTimeStamp)
    }

    override fun saveDownloadConfirmationRequestedTimeStamp(timestamp: Long): Completable {
        val saveToDisk = preferences.map {
            val editor = it.edit()
            editor.putLong(KEY_APP_UPDATE_CANCELED_TIMESTAMP, timestamp).commit()
            editor.commit()
        }.ignoreElement().subscribeOn(Schedulers.io())
        // This runs after the disk write, so observers see a new value only once it has been
        // stored.
        val saveInMemory = Completable.fromAction { checkTimeStamp.onNext(timestamp) }
        return saveToDisk.andThen(saveInMemory)
    }

    override fun deleteTimestamp(): Completable {
        // The timestamp stream never completes, so only its current value is taken
        return getDownloadConfirmationRequestedTimeStamp()
            .firstElement().filter { it != 0L }.flatMapCompletable {
                // Zero is the value meaning no timestamp, which matches the default used when
                // loading.
                saveDownloadConfirmationRequestedTimeStamp(0)
            }
    }

    private companion object {
        const val SHARED_PREFERENCE_FILE_NAME = "AppUpdate.preferences"
        const val KEY_APP_UPDATE_CANCELED_TIMESTAMP = "app_update_canceled"
    }
}
