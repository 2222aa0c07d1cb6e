/*
 * Declares the storage contract for Sound Check recordings, using RxJava types to return
 * asynchronous results. Saving takes the raw audio bytes together with their metadata and yields
 * the stored RecordingFile.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.data

import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.DeviceNumberVal
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Date
import java.util.UUID

interface SoundCheckDao {

    fun saveRecording(
            recipientId: UUID,
            locus: Locus,
            timestamp: Date,
            deviceNumber: DeviceNumberVal,
            audioInput: AudioInputVal,
            duration: Long,
            audioFormat: String,
            audioData: ByteArray
    ): Single<RecordingFile>

    /**
     * Returns a stream of RecordingFile items for one recipient rather than a single list.
     */
    fun getSavedRecordings(recipientId: UUID): Observable<RecordingFile>

    /**
     * Takes the same RecordingFile objects that saveRecording and getSavedRecordings return.
     */
    fun deleteRecording(recordingFile: RecordingFile): Completable

    fun getCanSaveRecording(): Single<Boolean>
}
