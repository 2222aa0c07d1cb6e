/*
 * Stores byte arrays in a private SharedPreferences file as Base64 strings and reports each write
 * or removal as an AtlasDaoChange on a shared PublishSubject. Plain values are kept under their
 * own key; per-device values use a key made of the four DeviceNumber_1_0 fields and the key,
 * joined by a pipe. Each operation is a lazy Completable or Maybe that does nothing until
 * subscribed, writes with a blocking commit, and only then emits its change, so observers see the
 * stored state. Only subscribers attached at emission time receive changes; nothing is replayed.
 */
package com.privario.nucleussmart.core.data.disk

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.privario.atlas.AtlasDao
import com.privario.atlas.AtlasDaoChange
import com.privario.atlas.model.DeviceNumber_1_0
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

@SuppressLint("CommitPrefEdits", "ApplySharedPref")
class SharedPreferencesAtlasDao(val context: Context) : SharedPreferencesBasedDao(), AtlasDao {

    /**
     * Created on first use under a lock, so concurrent first subscriptions open the file once.
     */
    override val prefs: SharedPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        context.getSharedPreferences(SHARED_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)
    }

    override fun clearAllMatchingKeysForSp(
        spSerialNumber: DeviceNumber_1_0,
        predicate: (String) -> Boolean
    ): Completable = Completable.fromAction {
        // The predicate sees only the text after the last pipe: the bare key for device keys and
        // the whole key for plain ones, so both kinds can match.
        val allMatchingKeys = prefs.all.keys
            .filter { key -> predicate(key.split(KEY_DELIMITER).last()) }

        prefs.edit().apply {
            allMatchingKeys.forEach(this::remove)
        }.commit()

        allMatchingKeys
            .map { key -> keyToDaoChange(key = key) }
            .forEach(changeSubject::onNext)
    }

    override fun clearAllValues(): Completable = Completable.fromAction {
        val allKeys = prefs.all.keys

        // Changes are built from the key set read before clear(), since afterwards the file holds
        // no keys.
        val valuesCleared = allKeys.map { key -> keyToDaoChange(key = key) }

        prefs.edit().clear().commit()

        valuesCleared.forEach(changeSubject::onNext)
    }

    override fun clearAllValuesForAllSps(): Completable = Completable.fromAction {
        val allKeys = prefs.all.keys

        // Only device keys contain the pipe, so plain values are kept.
        val allKeysThatAreSps = allKeys.filter { it.contains(KEY_DELIMITER) }

        prefs.edit().apply {
            allKeysThatAreSps.forEach(this::remove)
        }.commit()

        allKeysThatAreSps
            .map { key -> keyToDaoChange(key = key) }
            .forEach(changeSubject::onNext)
    }.subscribeOn(Schedulers.io())

    override fun clearAllValuesForKey(key: String): Completable = Completable.fromAction {
        val keysToMatch = prefs.all.keys
        // This is a substring match: "name" also removes "nickname" and any device key whose text
        // contains "name".
        val keysToRemove = keysToMatch.filter { it.contains(key) }

        prefs.edit().apply {
            keysToRemove.forEach(this::remove)
        }.commit()

        keysToRemove
            .map { key -> keyToDaoChange(key = key) }
            .forEach(changeSubject::onNext)
    }

    override fun clearAllValuesForSp(spSerialNumber: DeviceNumber_1_0): Completable = Completable.fromAction {
        val keyPart = spSerialNumber.toKeyPart()
        // Device keys are stored as the device part, a pipe and the key, so a prefix test on the
        // device part selects this device's entries.
        val keysForSp = prefs.all.keys.filter { it.startsWith(keyPart) }

        prefs.edit().apply {
            keysForSp.forEach(this::remove)
        }.commit()

        keysForSp
            .map { key -> keyToDaoChange(key = key) }
            .forEach(changeSubject::onNext)
    }

    override fun clearValue(key: String): Completable = Completable.fromAction {
        // ValueCleared is emitted even when the key was not present.
        prefs.edit().remove(key).commit()
        changeSubject.onNext(AtlasDaoChange.ValueCleared(key = key))
    }

    override fun clearValueForSp(spSerialNumber: DeviceNumber_1_0, key: String): Completable = Completable.fromAction {
        prefs.edit().remove(generateKey(spSerialNumber, key)).commit()
        changeSubject.onNext(AtlasDaoChange.ValueClearedForSp(spSerialNumber = spSerialNumber, key = key))
    }

    override fun getAllMatchingKeyValuePairs(predicate: (String) -> Boolean): Maybe<Map<String, ByteArray>> =
        Maybe.fromCallable {
            // Each stored value is turned into text with a string template before decoding. When
            // nothing matches, the Maybe emits an empty map rather than completing empty.
            prefs.all
                .filterKeys(predicate)
                .entries
                .map { (key, value) -> key to Base64.decode("$value", Base64.DEFAULT) }
                .toMap()
        }

    /**
     * Emissions arrive on whichever thread ran the operation: the io scheduler for the methods
     * that subscribe on it, otherwise the subscriber's thread.
     */
    override fun getChangeObservable(): Observable<AtlasDaoChange> = changeSubject

    /**
     * Example: company 1, type 2, model 3, serial 4567 and key "name" give "1|2|3|4567|name",
     * which splits into the five parts keyToDaoChange expects.
     */
    private fun generateKey(spSerialNumber: DeviceNumber_1_0, key: String): String =
        "${spSerialNumber.toKeyPart()}$KEY_DELIMITER$key"

    override fun getValue(key: String): Maybe<ByteArray> = Maybe.fromCallable {
        // A missing key yields null, so the Maybe completes empty instead of emitting a value.
        prefs.getString(key, null)?.let { Base64.decode(it, Base64.DEFAULT) }
    }

    override fun getValueForSp(spSerialNumber: DeviceNumber_1_0, key: String): Maybe<ByteArray> = Maybe.fromCallable {
        prefs.getString(generateKey(spSerialNumber, key), null)
            ?.let { Base64.decode(it, Base64.DEFAULT) }
    }

    // Plain keys have one part; SP keys have four device number parts followed by the key.
    private fun keyToDaoChange(key: String, value: ByteArray? = null): AtlasDaoChange {
        // A plain key that contains a pipe, or any other part count, falls to Unknown. A
        // non-numeric device part makes the toShort, toInt or toLong call throw, which fails the
        // calling Completable.
        val keyParts = key.split(KEY_DELIMITER)

        return when {
            keyParts.size == 1 && value == null -> AtlasDaoChange.ValueCleared(key = keyParts[0])
            keyParts.size == 1 && value != null -> AtlasDaoChange.ValueSet(key = keyParts[0], value = value)
            keyParts.size == 5 && value == null -> {
                AtlasDaoChange.ValueClearedForSp(
                    spSerialNumber = DeviceNumber_1_0(
                        keyParts[3].last().code.toShort(),
                        keyParts[0].toShort(),
                        keyParts[1].toInt(),
                        keyParts[2].toShort(),
                        keyParts[3].toLong()
                    ),
                    key = keyParts[4])
            }
            keyParts.size == 5 && value != null -> {
                AtlasDaoChange.ValueSetForSp(
                    spSerialNumber = DeviceNumber_1_0(
                        keyParts[3].last().code.toShort(),
                        keyParts[0].toShort(),
                        keyParts[1].toInt(),
                        keyParts[2].toShort(),
                        keyParts[3].toLong()
                    ),
                    key = keyParts[4],
                    value = value)
            }
            else -> AtlasDaoChange.Unknown
        }
    }

    override fun setValue(key: String, value: ByteArray): Completable = Completable.fromAction {
        // Base64.DEFAULT inserts line breaks into long output; the decoders use the same flag and
        // accept them.
        prefs.edit().putString(key, Base64.encodeToString(value, Base64.DEFAULT)).commit()
        changeSubject.onNext(AtlasDaoChange.ValueSet(key = key, value = value))
    }.subscribeOn(Schedulers.io())

    override fun setValueForSp(spSerialNumber: DeviceNumber_1_0, key: String, value: ByteArray): Completable =
        Completable.fromAction {
            prefs.edit().putString(generateKey(spSerialNumber, key), Base64.encodeToString(value, Base64.DEFAULT))
                .commit()
            changeSubject.onNext(AtlasDaoChange.ValueSetForSp(spSerialNumber = spSerialNumber, key = key, value = value))
        }

    private fun DeviceNumber_1_0.toKeyPart(): String =
        "$companyIdentifier$KEY_DELIMITER$productType$KEY_DELIMITER$productModel$KEY_DELIMITER$serialNumber"

    /**
     * Declared last but initialised during construction, before any operation can run.
     */
    private val changeSubject: PublishSubject<AtlasDaoChange> = PublishSubject.create()

    companion object {
        // Must not occur inside plain keys or device fields, or splitting in keyToDaoChange gives
        // the wrong part count.
        private const val KEY_DELIMITER = "|"

        private const val SHARED_PREFERENCE_FILE_NAME: String = "Atlas.preferences"
    }
}
