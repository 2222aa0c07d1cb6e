/*
 * Keeps a string-to-bytes store in memory, loaded once from a serialized file at construction and
 * written back in the background after each change. Every read and write runs inside a lazy Rx
 * source that locks the shared map. Each change pushes a copy of the map to a save subject, whose
 * subscriber serializes it to the file on the IO scheduler, and emits an event on the change
 * stream. Sound processor values live in the same map under composite keys, which the removal
 * helper splits again to report which device lost a value.
 */
package com.privario.atlas.simple

import android.content.Context
import android.util.Base64
import com.privario.atlas.AtlasDao
import com.privario.atlas.AtlasDaoChange
import com.privario.atlas.model.DeviceNumber_1_0
import com.privario.common.util.SLog
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class SimpleAtlasDao(
    context: Context,
    fileName: String = "simple_atlas_dao.bin"
) : AtlasDao {

    /**
     * Holds every stored value. Each access inside an Rx source locks on this map, so it also
     * serves as the lock for the whole store.
     */
    private val values: MutableMap<String, ByteArray> = mutableMapOf()
    private val changeSubject: PublishSubject<AtlasDaoChange> = PublishSubject.create()
    /**
     * Carries map copies to the file writer. Since observeOn delivers in order on one worker at a
     * time, the last write to finish is the newest copy.
     */
    private val saveSubject: PublishSubject<Map<String, ByteArray>> = PublishSubject.create()
    private val disposables = CompositeDisposable()

    /**
     * The file lives in the app's private files directory.
     */
    private val file: File = context.getFileStreamPath(fileName)

    init {
        // The map is loaded before the save subscription exists, so loading can never race with a
        // write.
        synchronized(values) {
            loadMap()
        }

        disposables += saveSubject
            .observeOn(Schedulers.io())
            .subscribe { map: Map<String, ByteArray> ->
                try {
                    // Each write replaces the whole file with one serialized map. A failure is
                    // only logged and leaves the in-memory values unchanged.
                    ObjectOutputStream(SentryFileOutputStream.Factory.create(FileOutputStream(file), file)).use {
                        it.writeObject(map)
                    }
                } catch (e: Exception) {
                    SLog.e("Exception AtlasDao data...", e)
                }
            }
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadMap() {
        try {
            if (!file.exists()) {
                return
            }

            ObjectInputStream(SentryFileInputStream.Factory.create(FileInputStream(file), file)).use {
                // The map is cleared before readObject runs, so if reading fails the store starts
                // empty rather than half-filled. A missing file also leaves it empty.
                values.clear()
                values.putAll(it.readObject() as Map<String, ByteArray>)
            }
        } catch (e: Exception) {
            SLog.w("Exception loading remote session data...", e)
        }
    }

    /**
     * Removes through the iterator so the map can change during iteration. It emits one change
     * event for each removed entry: an entry keyed "1|2|3|4->vol" reports a cleared value for the
     * device parsed from "1|2|3|4" with key "vol". A key without the delimiter reports a plain
     * cleared value.
     */
    private fun MutableIterator<MutableMap.MutableEntry<String, ByteArray>>.removeAndNotifyIf(
        predicate: (MutableMap.MutableEntry<String, ByteArray>) -> Boolean
    ) {
        while (hasNext()) {
            val entry = next()

            if (predicate(entry)) {
                remove()

                when {
                    entry.key.contains(SP_KEY_DELIMITER) -> {
                        val split = entry.key.split(SP_KEY_DELIMITER)
                        changeSubject.onNext(
                            AtlasDaoChange.ValueClearedForSp(split.first().deviceNumberFromKeyPart(), split.last())
                        )
                    }
                    else -> changeSubject.onNext(AtlasDaoChange.ValueCleared(entry.key))
                }
            }
        }
    }

    private fun saveMap() {
        synchronized(values) {
            // toMap hands the writer a separate map, so changes made after this call do not alter
            // the copy being saved. The byte arrays themselves are shared, not copied.
            saveSubject.onNext(values.toMap())
        }
    }

    // Sound processor keys are stored as "<companyIdentifier>|<productType>|<productModel>|<serialNumber>-><key>"
    private fun createKeyFromSpSerialNumberAndKey(spSerialNumber: DeviceNumber_1_0, key: String) =
        spSerialNumber.toKeyPart() + SP_KEY_DELIMITER + key

    /**
     * Fields are joined with '|' in this fixed order. The parser below reads them back by
     * position, so the two must stay in step.
     */
    private fun DeviceNumber_1_0.toKeyPart(): String =
        "$companyIdentifier|$productType|$productModel|$serialNumber"

    // Falls back to an all-zero device number when the key part cannot be parsed
    private fun String.deviceNumberFromKeyPart(): DeviceNumber_1_0 {
        val parts = split('|')
        return try {
            DeviceNumber_1_0(
                parts[3].last().code.toShort(),
                parts[0].toShort(),
                parts[1].toInt(),
                parts[2].toShort(),
                parts[3].toLong()
            )
        } catch (e: Throwable) {
            DeviceNumber_1_0(0, 0, 0, 0, 0L)
        }
    }

    override fun clearAllMatchingKeysForSp(spSerialNumber: DeviceNumber_1_0, predicate: (String) -> Boolean): Completable {
        return Completable.fromAction {
            synchronized(values) {
                // The predicate sees the text after the last delimiter, or the whole key when it
                // has no delimiter.
                values.entries.iterator().removeAndNotifyIf { predicate(it.key.split(SP_KEY_DELIMITER).last()) }
                saveMap()
            }
        }
    }

    override fun clearAllValues(): Completable {
        return Completable.fromAction {
            synchronized(values) {
                values.entries.iterator().removeAndNotifyIf { true }
                saveMap()
            }
        }
    }

    override fun clearAllValuesForAllSps(): Completable {
        return Completable.fromAction {
            synchronized(values) {
                values.entries.iterator().removeAndNotifyIf { it.key.contains(SP_KEY_DELIMITER) }
                saveMap()
            }
        }
    }

    override fun clearAllValuesForKey(key: String): Completable {
        return Completable.fromAction {
            synchronized(values) {
                // This is a substring match, so "vol" removes both "vol" and "1|2|3|4->volume".
                values.entries.iterator().removeAndNotifyIf { it.key.contains(key) }
                saveMap()
            }
        }
    }

    override fun clearAllValuesForSp(spSerialNumber: DeviceNumber_1_0): Completable {
        return Completable.fromAction {
            synchronized(values) {
                val key = spSerialNumber.toKeyPart()
                // This matches every key that begins with the device's key part, which covers all
                // values stored for that device.
                values.entries.iterator().removeAndNotifyIf { it.key.startsWith(key) }
                saveMap()
            }
        }
    }

    override fun clearValue(key: String): Completable {
        return Completable.fromAction {
            synchronized(values) {
                values.remove(key)
                saveMap()
                // The event is emitted even if nothing was stored under the key.
                changeSubject.onNext(AtlasDaoChange.ValueCleared(key))
            }
        }
    }

    override fun clearValueForSp(spSerialNumber: DeviceNumber_1_0, key: String): Completable {
        return Completable.fromAction {
            synchronized(values) {
                values.remove(createKeyFromSpSerialNumberAndKey(spSerialNumber, key))
                // Unlike the plain setters, this method notifies before it saves. Both steps still
                // run under the lock, so the order is only visible to the file writer.
                changeSubject.onNext(AtlasDaoChange.ValueClearedForSp(spSerialNumber, key))
                saveMap()
            }
        }
    }

    override fun getAllMatchingKeyValuePairs(predicate: (String) -> Boolean): Maybe<Map<String, ByteArray>> {
        return Maybe.fromCallable {
            synchronized(values) {
                // This always returns a map, even an empty one, so the Maybe is never empty.
                values
                    .filter { predicate(it.key) }
                    .entries.associate { it.toPair() }
            }
        }
    }

    override fun getChangeObservable(): Observable<AtlasDaoChange> {
        // This is a PublishSubject, so subscribers only get changes made after they subscribe.
        // Events are delivered on the IO scheduler, not on the caller's thread.
        return changeSubject.observeOn(Schedulers.io())
    }

    override fun getValue(key: String): Maybe<ByteArray> {
        return Maybe.fromCallable {
            synchronized(values) {
                // A missing key makes fromCallable return null, so the Maybe completes without a
                // value.
                values[key]
            }
        }
    }

    override fun getValueForSp(spSerialNumber: DeviceNumber_1_0, key: String): Maybe<ByteArray> {
        return Maybe.fromCallable {
            synchronized(values) {
                values[createKeyFromSpSerialNumberAndKey(spSerialNumber, key)]
            }
        }
    }

    override fun setValue(key: String, value: ByteArray): Completable {
        return Completable.fromAction {
            synchronized(values) {
                values[key] = value
                saveMap()
                changeSubject.onNext(AtlasDaoChange.ValueSet(key, value))
            }
        }
    }

    override fun setValueForSp(spSerialNumber: DeviceNumber_1_0, key: String, value: ByteArray): Completable {
        return Completable.fromAction {
            synchronized(values) {
                values[createKeyFromSpSerialNumberAndKey(spSerialNumber, key)] = value
                changeSubject.onNext(AtlasDaoChange.ValueSetForSp(spSerialNumber, key, value))
                saveMap()
            }
        }
    }

    override fun toString(): String {
        // Values are shown in Base64 because they are raw bytes.
        val valuesToString = values.map {
            "'${it.key}' -> '" + Base64.encodeToString(it.value, Base64.DEFAULT) + "'"
        }.joinToString("\n")

        return "file=$file\n$valuesToString"
    }

    companion object {
        /**
         * Separates the device key part from the plain key. Any key that contains it is treated as
         * a sound processor key when it is removed.
         */
        const val SP_KEY_DELIMITER = "->"
    }
}
