/*
 * Pairing store backed by a Couchbase Lite collection. It migrates stored data to the current
 * version through Migration, using the processor DAO. The last unable-to-connect timestamp lives
 * in private shared preferences rather than in the collection. Reads and writes of that timestamp
 * are deferred until subscription, so they run on whatever scheduler the caller subscribes on.
 */
package com.privario.nucleussmart.core.data.disk

import android.content.Context
import android.content.SharedPreferences
import com.privario.nucleussmart.core.model.persist.ClientRemotePersistModel
import com.privario.nucleussmart.core.model.persist.Migration
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.data.disk.CouchbasePairingDao
import com.couchbase.lite.Collection
import io.reactivex.Completable
import io.reactivex.Single

private const val LAST_UNABLE_TO_CONNECT_ISSUE_TIMESTAMP_KEY = "last_unable_to_connect_issue_timestamp"
private const val SHARED_PREFERENCES_SOUND_PROCESSOR_NAME = "sound_processor.conf"

class ClientRemoteCouchbasePairingDao(
        collection: Collection,
        private val context: Context,
        private val processorDao: ProcessorDao
) : CouchbasePairingDao(
        collection,
        ClientRemotePersistModel.PAIRING,
        { dao -> with(Migration) { dao.migrateToCurrentVersion(processorDao) } }
) {

    // Opened lazily on first use, so constructing the DAO does not touch preferences.
    private val prefs: SharedPreferences by lazy {
        requireNotNull(
                context.getSharedPreferences(
                        SHARED_PREFERENCES_SOUND_PROCESSOR_NAME,
                        Context.MODE_PRIVATE
                )
        )
    }

    override fun getLastUnableToConnectIssueTimestamp(): Single<Long> {
        return Single.fromCallable {
            // Yields 0 when no timestamp has been stored yet.
            prefs.getLong(LAST_UNABLE_TO_CONNECT_ISSUE_TIMESTAMP_KEY, 0)
        }
    }

    override fun setLastUnableToConnectIssueTimestamp(timestamp: Long): Completable {
        return Completable.fromAction {
            val editor = prefs.edit()
            editor.putLong(LAST_UNABLE_TO_CONNECT_ISSUE_TIMESTAMP_KEY, timestamp)
            // commit writes synchronously inside the action; its boolean result does not affect
            // whether the Completable completes.
            editor.commit()
        }
    }
}
