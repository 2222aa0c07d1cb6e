package com.privario.spapi

import com.privario.common.util.SLog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit

/**
 * An [SpapiCache] implementation that persists the current cache values to disk.
 *
 * @param debounceSeconds how often to write the cache to disk when changes occur in seconds.
 * @param readerWriterProvider the reader/writer provider used to persist the cache.
 */
internal class JsonPersistentSpapiCache(
    private val readerWriterProvider: ReaderWriterProvider,
    private val debounceSeconds: Long = 4L
) : SpapiCache {

    internal val gson: Gson = GsonBuilder().create()

    private val disposables = CompositeDisposable()

    private val caches = mutableMapOf<String, JsonPersistentSpapiCacheSegment>()

    /**
     * Guards all cache state: every access to values and caches synchronizes on this map.
     */
    private val values = mutableMapOf<PersistentCacheKey, ByteArray>()
    private val persistSubject = PublishSubject.create<Boolean>()

    init {
        // A burst of set or remove calls yields one write on the io scheduler, debounceSeconds
        // after the last change (4 seconds by default).
        disposables += persistSubject
            .observeOn(Schedulers.io())
            .debounce(debounceSeconds, TimeUnit.SECONDS, Schedulers.io())
            .subscribe { writeToFile() }

        // A missing file is the normal first-run case. Any other read failure is logged and the
        // cache starts empty instead of failing construction.
        try {
            val reader = readerWriterProvider.createReader()

            reader.use {
                // An empty file makes Gson return null here. The exception from map.values is then
                // caught below, leaving the cache empty.
                val map = gson.fromJson(it, MapValues::class.java)

                map.values.forEach { pair ->
                    values[pair.key] = pair.value
                }

                SLog.i("cache: Persistent cache read from file!")
            }
        } catch (exception : FileNotFoundException) {
            SLog.i("cache: File not found!")
        } catch (exception: Exception) {
            SLog.e("cache: Exception thrown while reading cache.", exception)
        }
    }

    private fun writeToFile() {
        // Holding the lock keeps set, remove and clear from changing values while they are
        // serialized.
        synchronized(values) {
            try {

                val writer = readerWriterProvider.createWriter()

                writer.use {

                    val array = values.entries
                        .map { entry ->
                            KeyValuePair(entry.key, entry.value)
                        }

                    gson.toJson(MapValues(array), it)
                }

            } catch (exception: Exception) {
                SLog.e("Exception thrown while persisting cache.", exception)
            }

            SLog.i("cache: Persistent cache written!")
        }
    }

    /**
     * Schedules no write, so the removal reaches disk only with the next persist().
     */
    fun clear(name: String) {
        synchronized(values) {
            values.entries.removeAll { it.key.name == name }
        }
    }

    /**
     * Gets a value from the in-memory cache
     *
     * @param spapiCacheKey the key
     * @return the value or null if it was not found
     */
    fun get(spapiCacheKey: PersistentCacheKey): ByteArray? {
        synchronized(values) {
            return values[spapiCacheKey]
        }
    }

    /**
     * Schedules a debounced write of the in-memory cache to disk
     */
    fun persist() {
        return persistSubject.onNext(true)
    }

    /**
     * Removes a value from the in-memory cache
     *
     * @param spapiCacheKey the key to remove the value for
     */
    fun remove(spapiCacheKey: PersistentCacheKey): ByteArray? {
        synchronized(values) {
            val removed = values.remove(spapiCacheKey)
            // Each removal restarts the debounce window, so a write never happens in the middle of
            // a quick series of changes.
            persist()
            return removed
        }
    }

    /**
     * Sets a value for a key in the in-memory cache
     *
     * @param spapiCacheKey the key for the value
     * @param value the value to set
     */
    fun set(spapiCacheKey: PersistentCacheKey, value: ByteArray) {
        synchronized(values) {
            values[spapiCacheKey] = value
            persist()
        }
    }

    /**
     * Gson writes the ByteArray as a JSON array of numbers. Data-class equality compares the
     * arrays by reference.
     */
    data class KeyValuePair(
        @SerializedName("key")
        val key: PersistentCacheKey,
        @SerializedName("value")
        val value: ByteArray
    )


    data class MapValues(
        @SerializedName("values")
        val values: List<KeyValuePair>
    )

    /**
     * One segment per name is created lazily and reused by later calls.
     */
    override fun getCacheSegment(name: String): JsonPersistentSpapiCacheSegment {
        synchronized(values) {
            return caches.getOrPut(name) {
                JsonPersistentSpapiCacheSegment(this, name)
            }
        }
    }
}
