package com.privario.nucleussmart.hearingtracker.data

import com.privario.common.util.SLog
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * High-level system for managing read/write access to a registered cache.
 *
 * See [Lookup] for details on cache types.
 *
 * @property lookup cache to access each time getOrAdd is invoked with a different key
 */
class CacheDao<K, V: Any>(private val lookup: Lookup<in K, V>) {
    /**
     * Maybe.fromCallable completes empty when the lookup yields null, so a missing key reaches
     * switchIfEmpty instead of erroring.
     */
    private fun get(key: K): Maybe<V> {
        return Maybe.fromCallable { lookup[key] }
    }

    /**
     * The write only happens when the Completable is subscribed.
     */
    private fun set(key: K, bytes: V): Completable {
        return Completable.fromCallable { lookup[key] = bytes }
    }

    /**
     * Gets an item from the cache (if present) and applies the [transform] function to the bytes present in the
     * cache.
     *
     * If successful the results of the [transform] function will be returned.
     *
     * If no bytes are found in the cache (or transforming them fails) the Single [onCacheMiss] will be subscribed to
     * and the bytes returned (if successful) will be saved to the cache and returned from the [transform] function.
     */
    fun <T> getOrAdd(key: K, onCacheMiss: Single<V>, transform: (V) -> T): Single<T> {
        // A read or transform error is logged and turned into completion, so it is treated as a
        // miss. Fetched bytes are cached before transform runs, so if transform throws on them the
        // Single errors but the bytes stay cached.
        return get(key)
            .doOnSuccess { SLog.d("Loaded '%s' from cache", key) }
            .map(transform)
            .doOnError { e -> SLog.e("Could not transform bytes from cache for '%s'", e, key) }
            .onErrorComplete()
            .switchIfEmpty(onCacheMiss
                .doOnSubscribe { SLog.d("Cache miss for '%s'. Falling back to onCacheMiss source", key) }
                .flatMap { bytes -> set(key, bytes)
                    .toSingle { transform(bytes) } }
            )
    }
}
