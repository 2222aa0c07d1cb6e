/*
 * Keeps byte-array values in one in-memory map and exposes them through RxJava Completable and
 * Maybe wrappers whose work runs only when subscribed, under a lock on that map. A key is either a
 * plain string or a device-number part joined to a key with "->". Every clear goes through
 * removeAndNotifyIf, which deletes matching entries and publishes a change event for each one.
 * Sets publish nothing. Change events reach subscribers through getChangeObservable on the io
 * scheduler.
 */
package com.privario.sabretooth.data.memory

import com.privario.atlas.AtlasDao
import com.privario.atlas.AtlasDaoChange
import com.privario.atlas.model.DeviceNumber_1_0
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * In memory implementation of [AtlasDao]
 */
class MemoryAtlasDao : AtlasDao {

    /**
     * Every read, write and removal synchronizes on this map, so one operation never sees another
     * half done.
     */
    private val values: MutableMap<String, ByteArray> = mutableMapOf()
    /**
     * A PublishSubject delivers only events emitted after subscription, and it emits on whatever
     * thread runs the clear, while still inside the lock.
     */
    private val changeSubject: PublishSubject<AtlasDaoChange> = PublishSubject.create()

    override fun clearAllMatchingKeysForSp(
        spSerialNumber: DeviceNumber_1_0,
        predicate: (key: String) -> Boolean
    ): Completable = synchronizedCompletable(values) {
        // Each entry is tested by the segment after its last "->". A key with no "->" is tested
        // whole.
        removeAndNotifyIf(values.iterator()) {
            val key = it.key.split(KEY_DELIMITER).last()
            predicate.invoke(key)
        }
    }

    override fun clearAllValues(): Completable = synchronizedRemoveAndNotifyIf(values) {
        true
    }

    override fun clearAllValuesForAllSps(): Completable = synchronizedRemoveAndNotifyIf(values) {
        // Only keys built by generateKey contain "|", so plain keys survive.
        it.key.contains(DEVICE_NUMBER_DELIMITER)
    }

    override fun clearAllValuesForKey(key: String): Completable = synchronizedRemoveAndNotifyIf(values) {
        // This is a substring match: "a" clears both "cat" and "1|2|3|4->a".
        it.key.contains(key)
    }

    override fun clearAllValuesForSp(spSerialNumber: DeviceNumber_1_0): Completable = synchronizedCompletable(values) {
        val inputKey = spSerialNumber.toKeyPart()
        removeAndNotifyIf(values.entries.iterator()) {
            // The match is a prefix match on the device-number part of the key.
            it.key.startsWith(inputKey)
        }
    }

    override fun clearValue(key: String): Completable = synchronizedRemoveAndNotifyIf(values) {
        it.key == key
    }

    override fun clearValueForSp(
        spSerialNumber: DeviceNumber_1_0,
        key: String
    ): Completable = synchronizedCompletable(values) {
        val inputKey = generateKey(spSerialNumber, key)
        removeAndNotifyIf(values.entries.iterator()) {
            it.key == inputKey
        }
    }

    /**
     * filterKeys always returns a map, so the Maybe emits a success even when nothing matches.
     */
    override fun getAllMatchingKeyValuePairs(predicate: (String) -> Boolean): Maybe<Map<String, ByteArray>> = synchronizedMaybe(values) {
        values.filterKeys(predicate)
    }

    override fun getChangeObservable(): Observable<AtlasDaoChange> {
        // Subscribers receive events on an io thread rather than on the thread that cleared.
        return changeSubject.observeOn(Schedulers.io())
    }

    override fun getValue(key: String): Maybe<ByteArray> = synchronizedMaybe(values) {
        // A missing key yields null, which makes the Maybe complete empty.
        values[key]
    }

    override fun getValueForSp(
        spSerialNumber: DeviceNumber_1_0,
        key: String
    ): Maybe<ByteArray> = synchronizedMaybe(values) {
        values[generateKey(spSerialNumber, key)]
    }

    override fun setValue(
        key: String,
        value: ByteArray
    ): Completable = synchronizedCompletable(values) {
        // Writes emit no change event.
        values[key] = value
    }

    override fun setValueForSp(
        spSerialNumber: DeviceNumber_1_0,
        key: String,
        value: ByteArray
    ): Completable = synchronizedCompletable(values) {
        values[generateKey(spSerialNumber, key)] = value
    }

    private fun generateKey(spSerialNumber: DeviceNumber_1_0, key: String): String {
        // For example, companyIdentifier 1, productType 2, productModel 3, serialNumber 45 and key
        // "k" give "1|2|3|45->k".
        return spSerialNumber.toKeyPart() + KEY_DELIMITER + key
    }

    private fun deviceNumberFromKeyPart(keyPart: String): DeviceNumber_1_0 {
        // This all-zero number is returned if any step below throws.
        var deviceNumber = DeviceNumber_1_0(0, 0, 0, 0, 0)
        var splitParts: List<String>
        try {
            splitParts = keyPart.split(DEVICE_NUMBER_DELIMITER)
            // The first argument is the character code of the last character of part 3, and the
            // remaining arguments come from parts 0 to 3 in order. Fewer than four parts or
            // non-numeric text throws and falls back to the default.
            deviceNumber = DeviceNumber_1_0(
                splitParts[3].last().code.toShort(),
                splitParts[0].toShort(),
                splitParts[1].toInt(),
                splitParts[2].toShort(),
                splitParts[3].toLong()
            )
        } catch (_: Throwable) {
            // intentionally empty
        }
        return deviceNumber
    }

    /**
     * If the predicate matches the [Map.Entry], removes it from the map. If the key for the value contains
     * the key delimiter, an [AtlasDaoChange.ValueClearedForSp] is emitted. Otherwise, an
     * [AtlasDaoChange.ValueCleared] change is emitted.
     */
    private fun removeAndNotifyIf(
        iterator: MutableIterator<Map.Entry<String, ByteArray>>,
        predicate: (Map.Entry<String, ByteArray>) -> Boolean
    ) {
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (predicate.invoke(next)) {
                iterator.remove()
                // A "->" key is split into a device part (first segment) and a key (last segment)
                // for the event.
                if (next.key.contains(KEY_DELIMITER)) {
                    val splitValue = next.key.split(KEY_DELIMITER)
                    val keyAndSp = AtlasDaoChange.ValueClearedForSp(deviceNumberFromKeyPart(splitValue.first()), splitValue.last())
                    changeSubject.onNext(keyAndSp)
                } else {
                    changeSubject.onNext(AtlasDaoChange.ValueCleared(next.key))
                }
            }
        }
    }

    /**
     * Completable.fromAction defers the action, so nothing changes until subscription, and every
     * subscription runs it again.
     */
    private fun synchronizedCompletable(lock: Any, action: () -> Unit): Completable = Completable.fromAction {
        synchronized(lock) {
            action.invoke()
        }
    }

    private fun synchronizedRemoveAndNotifyIf(map: MutableMap<String, ByteArray>, predicate: (Map.Entry<String, ByteArray>) -> Boolean): Completable = synchronizedCompletable(map) {
        removeAndNotifyIf(map.iterator(), predicate)
    }

    /**
     * A null result from the callable completes the Maybe empty, without an error.
     */
    private fun <T : Any> synchronizedMaybe(lock: Any, callable: () -> T?): Maybe<T> = Maybe.fromCallable {
        synchronized(lock) {
            callable.invoke()
        }
    }

    /**
     * The four fields are joined by "|" in this order. generateKey and the prefix match in
     * clearAllValuesForSp depend on that order.
     */
    private fun DeviceNumber_1_0.toKeyPart() = "$companyIdentifier$DEVICE_NUMBER_DELIMITER$productType$DEVICE_NUMBER_DELIMITER$productModel$DEVICE_NUMBER_DELIMITER$serialNumber"

    companion object {
        private const val DEVICE_NUMBER_DELIMITER = "|"
        private const val KEY_DELIMITER = "->"
    }
}
