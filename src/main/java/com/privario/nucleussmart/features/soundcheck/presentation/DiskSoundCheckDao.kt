/*
 * Stores sound-check recordings per recipient under parentDirectory/soundcheck/<recipientId>/,
 * each as a pair of files named by one random UUID: the raw audio bytes, with the audio format as
 * the extension, and a JSON record written by Gson. saveRecording writes both files and returns
 * them as a RecordingFile. getSavedRecordings reads every JSON record in a recipient directory and
 * emits only those whose audio file still exists. The shared Gson instance uses a fixed date
 * pattern and DeviceNumberAdapter, which stores a DeviceNumberVal as one colon-separated string.
 * All disk work runs inside Rx sources, so nothing is read or written until subscription.
 */
package com.privario.nucleussmart.features.soundcheck.presentation

import com.privario.common.util.SLog
import com.privario.nucleussmart.features.soundcheck.presentation.data.SoundCheckDao
import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingRecord
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.AudioInputDeviceModelVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.DeviceNumberBuildStandardIdentifierVal
import com.privario.spapi.`val`.DeviceNumberChecksumDigitVal
import com.privario.spapi.`val`.DeviceNumberCompanyIdentifierVal
import com.privario.spapi.`val`.DeviceNumberProductModelVal
import com.privario.spapi.`val`.DeviceNumberProductTypeVal
import com.privario.spapi.`val`.DeviceNumberSerialNumberVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.UUID

/**
 * DiskSoundCheckDao allows saving and retrieving recordings from a given location on the disk.
 *
 * @param parentDirectory the parent directory where saved recordings will be stored.
 */
class DiskSoundCheckDao(private val parentDirectory: File) : SoundCheckDao {

    /**
     * Built once per DAO and used for both writing and reading, so saved records are always parsed
     * with the same date format and device number encoding they were written with.
     */
    private val gson = GsonBuilder()
        .setDateFormat(DATE_FORMAT)
        .registerTypeAdapter(DeviceNumberVal::class.java, DeviceNumberAdapter())
        .create()

    override fun saveRecording(
        recipientId: UUID,
        locus: Locus,
        timestamp: Date,
        deviceNumber: DeviceNumberVal,
        audioInput: AudioInputVal,
        duration: Long,
        audioFormat: String,
        audioData: ByteArray
    ): Single<RecordingFile> = Single.fromCallable {
        // Creates the recipient directory if it is missing. The result of mkdirs is ignored, so a
        // failure surfaces only when the files below are opened.
        val directory = ensureDirectory(recipientId)

        // A missing audio input type or device model falls back to MICS_ONLY or NOT_APPLICABLE, so
        // the record always carries values. The fresh UUID names both files.
        val record = RecordingRecord(
            uuid = UUID.randomUUID(),
            platform = "Android",
            timestamp = timestamp,
            deviceNumber = deviceNumber,
            audioFormat = audioFormat,
            duration = duration,
            locus = locus,
            audioInputType = audioInput.audioInputType?.get() ?: AudioInputTypeVal.Enum.MICS_ONLY,
            audioInputDeviceModel = audioInput.deviceModel?.get() ?: AudioInputDeviceModelVal.Enum.NOT_APPLICABLE
        )

        // Both names derive from record.uuid, and getSavedRecordings relies on this to pair a
        // record with its audio. For example, audioFormat "wav" gives "<uuid>.wav" beside
        // "<uuid>.json".
        val audioFile = File(directory, getAudioFilename(record))
        val recordFile = File(directory, getRecordFilename(record))
        SLog.d("Sound check saving recording to: %s, %s", recordFile.toString(), audioFile.toString())

        // The audio is written before the record. If this write throws, no record file is created
        // and the Single emits the error.
        audioFile.outputStream().use { outputStream ->
            outputStream.write(audioData)
            outputStream.flush()
        }

        recordFile.writer().use { writer ->
            gson.toJson(record, writer)
            writer.flush()
        }

        RecordingFile(record, recordFile, audioFile)
    }

    /**
     * If the recipient has no directory, checkDirectory returns null and Maybe.fromCallable
     * completes empty, so no items are emitted. Only files with a "json" extension, in any letter
     * case, are read, and a null listFiles result yields nothing. A record that fails to parse
     * ends the stream with an error.
     */
    override fun getSavedRecordings(recipientId: UUID): Observable<RecordingFile> {
        return Maybe.fromCallable { checkDirectory(recipientId) }
            .flatMapObservable { directory ->
                Observable.fromIterable(directory.listFiles { file -> file.extension.equals("json", ignoreCase = true) }?.asIterable() ?: emptyList()).map { directory to it }
            }
            .flatMapMaybe { (directory, file) ->
                val record = file.reader().use { reader ->
                    gson.fromJson(reader, RecordingRecord::class.java)
                }
                // Records whose audio file is gone are skipped silently rather than emitted with a
                // dangling file.
                val audioFile = File(directory, getAudioFilename(record))
                if (audioFile.exists()) {
                    Maybe.just(RecordingFile(record, file, audioFile))
                } else {
                    Maybe.empty()
                }
            }
    }

    /**
     * The soundcheck directory is created first so that usableSpace is measured on an existing
     * path. The check passes at 5 * 1024 = 5120 free bytes or more.
     */
    override fun getCanSaveRecording(): Single<Boolean> {
        return Single.fromCallable {
            val directory = getSoundCheckDirectory()
            directory.mkdirs()
            val availableSpace = directory.usableSpace
            availableSpace >= MINIMUM_BYTES_REQUIRED_FOR_NEW_RECORDING
        }
    }

    /**
     * Delete results are ignored, so an already missing file does not cause an error. The record
     * goes first, which keeps an orphaned audio file from ever being listed.
     */
    override fun deleteRecording(recordingFile: RecordingFile): Completable {
        return Completable.fromAction {
            SLog.d("Sound check deleting recording: %s, %s", recordingFile.recordFile.toString(), recordingFile.audioFile.toString())
            recordingFile.recordFile.delete()
            recordingFile.audioFile.delete()
        }
    }

    /**
     * Unlike ensureDirectory, this never creates the directory. It returns null when the recipient
     * has none yet.
     */
    private fun checkDirectory(recipientId: UUID): File? {
        return File(getSoundCheckDirectory(), "$recipientId/")
            .takeIf { it.exists() }
    }

    private fun ensureDirectory(recipientId: UUID): File {
        return File(getSoundCheckDirectory(), "$recipientId/")
            .also { it.mkdirs() }
    }

    private fun getAudioFilename(record: RecordingRecord): String {
        return "${record.uuid}.${record.audioFormat}"
    }

    private fun getRecordFilename(record: RecordingRecord): String {
        return "${record.uuid}.json"
    }

    private fun getSoundCheckDirectory() = File(parentDirectory, DIRECTORY)

    /**
     * Encodes six fields in a fixed order, joined by ":": company, product type, product model,
     * serial number, checksum digit, and the build standard enum name. For example, 1, 2, 3, 4, 5
     * and enum A give "1:2:3:4:5:A".
     */
    class DeviceNumberAdapter : TypeAdapter<DeviceNumberVal>() {

        override fun write(writer: JsonWriter, deviceNumber: DeviceNumberVal?) {
            if (deviceNumber == null) {
                writer.nullValue()
            } else {
                // If any field is absent, the whole value is written as JSON null rather than as a
                // partial string.
                listOf(
                    deviceNumber.companyIdentifier?.get()?.toString(),
                    deviceNumber.productType?.get()?.toString(),
                    deviceNumber.productModel?.get()?.toString(),
                    deviceNumber.serialNumber?.get()?.toString(),
                    deviceNumber.checksumDigit?.get()?.toString(),
                    deviceNumber.buildStandardIdentifier?.get()?.name
                )
                    .takeUnless { null in it }
                    ?.joinToString(separator = ":")
                    ?.let { writer.value(it) }
                    ?: writer.nullValue()
            }
        }

        override fun read(reader: JsonReader): DeviceNumberVal? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            try {
                // Tokens are read by position, so the order here must match write. Too few tokens,
                // a non-numeric part, an out-of-range number or an unknown enum name all become
                // the IOException below, and the whole record fails to parse.
                val tokens = reader.nextString().split(":")
                return DeviceNumberVal().apply {
                    companyIdentifier = DeviceNumberCompanyIdentifierVal(tokens[0].toShort())
                    productType = DeviceNumberProductTypeVal(tokens[1].toShort())
                    productModel = DeviceNumberProductModelVal(tokens[2].toInt())
                    serialNumber = DeviceNumberSerialNumberVal(tokens[3].toLong())
                    checksumDigit = DeviceNumberChecksumDigitVal(tokens[4].toShort())
                    buildStandardIdentifier =
                        DeviceNumberBuildStandardIdentifierVal(DeviceNumberBuildStandardIdentifierVal.Enum.valueOf(tokens[5]))
                }
            } catch (that: Exception) {
                throw IOException("Failed to decode DeviceNumber string")
            }
        }
    }

    companion object {
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
        const val DIRECTORY = "soundcheck/"
        /**
         * 5120 bytes, compared with the free space on the soundcheck directory's volume.
         */
        const val MINIMUM_BYTES_REQUIRED_FOR_NEW_RECORDING = 5 * 1024L
    }
}
