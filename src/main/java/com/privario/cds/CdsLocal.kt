package com.privario.cds

import com.privario.common.util.SLog
import com.privario.sabretooth.util.ensureDefaultCollection
import com.couchbase.lite.Database
import com.couchbase.lite.MutableDocument
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * CDS local API.
 */
class CdsLocal internal constructor(private val db: Database) {

    /**
     * Replays the latest checkpoint to new subscribers and stays empty until the first read or
     * write.
     */
    private val resetCheckpointSubject = BehaviorSubject.create<CdsResetCheckpoint>()

    /**
     * Observable that can be queried for the current reset checkpoint.
     */
    val resetCheckpoint: Observable<CdsResetCheckpoint> = resetCheckpointSubject

    /**
     * Close the local database.
     */
    fun close() {
        db.close()
        // Completing the subject ends every resetCheckpoint subscriber once the database is
        // closed.
        resetCheckpointSubject.onComplete()
    }

    /**
     * Marks the current reset checkpoint sequence as complete.
     * @param sequence the sequence to store.
     */
    fun setResetCheckpointComplete(sequence: Long) =
        setResetCheckpoint(sequence, true)

    /**
     * Sets the current reset checkpoint sequence, but not as complete.
     * @param sequence the current sequence
     */
    fun setResetCheckpointSequence(sequence: Long) =
        setResetCheckpoint(sequence, false)

    /**
     * Reads back the reset checkpoint from the database
     */
    fun getResetCheckpoint(): Single<CdsResetCheckpoint> {
        return Single.fromCallable {
            val collection = db.ensureDefaultCollection()

            // A missing checkpoint document reads as sequence -1 and not complete.
            val sequence = collection.getDocument(DOC_RESET_CHECKPOINT)?.getLong(
                PROP_RESET_CHECKPOINT_LAST_SEQUENCE
            ) ?: -1L
            val complete = collection.getDocument(DOC_RESET_CHECKPOINT)?.getBoolean(
                PROP_RESET_CHECKPOINT_COMPLETE
            ) ?: false

            val result = CdsResetCheckpoint(sequence, complete)

            // Reading also publishes the stored value, so subscribers see it without a write.
            resetCheckpointSubject.onNext(result)

            result
        }
    }

    private fun setResetCheckpoint(sequence: Long, complete: Boolean) =
        Completable.fromCallable {
            SLog.d(
                "CDS: Local: setting checkpoint sequence %s to %s", sequence,
                if (complete) "complete" else "incomplete"
            )

            // The fixed document id means each save replaces the single checkpoint document.
            val doc = MutableDocument(DOC_RESET_CHECKPOINT)
                .setLong(PROP_RESET_CHECKPOINT_LAST_SEQUENCE, sequence)
                .setBoolean(PROP_RESET_CHECKPOINT_COMPLETE, complete)

            db.ensureDefaultCollection().save(doc)

            // Published only after a successful save; if save throws, subscribers keep the
            // previous value.
            resetCheckpointSubject.onNext(CdsResetCheckpoint(sequence, complete))
        }

    companion object {
        /**
         * Opens the local API on [db] and reads its reset checkpoint, so [resetCheckpoint] holds a
         * value from the start.
         */
        fun create(context: CdsContext, appVersionName: String, db: Database): Single<CdsLocal> =
            Single.fromCallable { CdsLocal(db) }
                .flatMap { local -> local.getResetCheckpoint().map { local } }
                .doOnSuccess { SLog.i("CDS: Local: opened %s (app %s)", db.name, appVersionName) }

        private const val PROP_RESET_CHECKPOINT_LAST_SEQUENCE = "sequence"
        private const val PROP_RESET_CHECKPOINT_COMPLETE = "complete"
        private const val DOC_RESET_CHECKPOINT = "reset-checkpoint"
    }
}
