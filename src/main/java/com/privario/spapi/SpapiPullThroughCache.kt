/*
 * Serves byte-array values per SPAPI key, with a per-id policy choosing between a persistent
 * segment, a per-connection map, or a fresh fetch through the supplied Single. Ids without a
 * configuration are treated as pass-through. Caches chain through subCache, which receives clear
 * and onDisconnect cascades and handles pass-through keys. Fetching and all cache writes happen
 * only when the returned Single is subscribed.
 */
package com.privario.spapi

import com.privario.common.util.SLog
import io.reactivex.Single

class SpapiPullThroughCache(
    private val persistentCacheSegment: SpapiCacheSegment,
    val name: String
) {
    /**
     * Keyed by spapiId, so a later configuration for the same id replaces the earlier one.
     */
    private val configurations = mutableMapOf<Int, SpapiCacheConfiguration>()
    /**
     * Lives only for the current connection: emptied by onDisconnect and clear, while the
     * persistent segment survives disconnects.
     */
    private val connectionCachedValues = mutableMapOf<SpapiCacheKey, ByteArray>()

    /**
     * Also cleared whenever a CLEAR_ON_CHANGE value in this cache changes.
     */
    var subCache: SpapiPullThroughCache? = null

    fun addConfiguration(configuration: SpapiCacheConfiguration) {
        configurations[configuration.spapiId] = configuration
    }

    fun clear() {
        connectionCachedValues.clear()
        persistentCacheSegment.clear()
        SLog.v("%s cache cleared...", name)

        subCache?.clear()
    }

    fun onDisconnect() {
        connectionCachedValues.clear()

        SLog.v("%s connection cache values cleared onDisconnect!", name)
        subCache?.onDisconnect()
    }

    fun pullThrough(newValueFetcher: Single<ByteArray>, spapiCacheKey: SpapiCacheKey): Single<ByteArray> {
        // A missing configuration gives PASS_THROUGH, no default value and no ignored errors.
        val type = configurations[spapiCacheKey.spapiId]?.type ?: SpapiCacheConfiguration.Type.PASS_THROUGH
        val defaultValue = configurations[spapiCacheKey.spapiId]?.defaultValue
        val spapiErrors = configurations[spapiCacheKey.spapiId]?.spapiErrors ?: emptyList()
        when (type) {
            SpapiCacheConfiguration.Type.CLEAR_ON_CHANGE -> {
                // A hit here skips the fetch until onDisconnect or clear empties the map.
                connectionCachedValues[spapiCacheKey]?.let {
                    SLog.v("%s cache: %s Returning cached value for: 0x%04x", name, type, spapiCacheKey.spapiId)
                    return Single.just(it)
                }
                return newValueFetcher.flatMap { newValue: ByteArray ->
                    val oldValue = persistentCacheSegment.get(spapiCacheKey)
                    SLog.v("%s cache: %s oldValue: %s", name, type, oldValue)
                    SLog.v("%s cache: %s newValue: %s", name, type, newValue)

                    // When the fetched array matches the persisted one by content, nothing is
                    // cleared or rewritten, and the connection map is not filled, so the next call
                    // fetches again.
                    return@flatMap if (oldValue != null && newValue.contentEquals(oldValue)) {
                        SLog.v("%s cache: %s Returned new/cached value for: 0x%04x", name, type, spapiCacheKey.spapiId)
                        Single.just(oldValue)
                    } else {
                        // A first or changed value wipes the whole persistent segment and the sub
                        // cache, not just this key, before storing the new value in both stores.
                        persistentCacheSegment.clear()
                        SLog.v("%s cache: %s Cleared...", name, type)

                        subCache?.clear()

                        persistentCacheSegment.set(spapiCacheKey, newValue)
                        connectionCachedValues[spapiCacheKey] = newValue
                        SLog.v("%s cache: %s Returned new value for: 0x%04x", name, type, spapiCacheKey.spapiId)
                        Single.just(newValue)
                    }
                }
            }
            SpapiCacheConfiguration.Type.CACHE -> {
                // Such values outlive disconnects and are dropped by clear or by a CLEAR_ON_CHANGE
                // change in this cache.
                persistentCacheSegment.get(spapiCacheKey)?.let {
                    SLog.v("%s cache: %s Returning cached value for: 0x%04x", name, type, spapiCacheKey.spapiId)
                    return Single.just(it)
                }
                return newValueFetcher.flatMap { newValue: ByteArray ->
                    SLog.v("%s cache: %s Returning new value for: 0x%04x", name, type, spapiCacheKey.spapiId)
                    persistentCacheSegment.set(spapiCacheKey, newValue)
                    return@flatMap Single.just(newValue)
                }
            }
            SpapiCacheConfiguration.Type.CONNECTION_CACHE -> {
                // Unlike CLEAR_ON_CHANGE, no comparison with persisted data is made.
                connectionCachedValues[spapiCacheKey]?.let {
                    SLog.v("%s cache: %s Returning cached value for: 0x%04x", name, type, spapiCacheKey.spapiId)
                    return Single.just(it)
                }
                return newValueFetcher.flatMap { newValue: ByteArray ->
                    SLog.v("%s cache: %s Returning new value for: 0x%04x", name, type, spapiCacheKey.spapiId)
                    connectionCachedValues[spapiCacheKey] = newValue
                    return@flatMap Single.just(newValue)
                }
            }
            SpapiCacheConfiguration.Type.PASS_THROUGH -> {
                SLog.v("%s cache: %s Pass through for: 0x%04x", name, type, spapiCacheKey.spapiId)
                // The sub cache applies its own configuration for this id; without one the fetcher
                // is returned unchanged.
                subCache?.let {
                    return@pullThrough it.pullThrough(newValueFetcher, spapiCacheKey)
                } ?: run {
                    return@pullThrough newValueFetcher
                }
            }
            SpapiCacheConfiguration.Type.PASS_THROUGH_BUT_CACHE_AND_IGNORE_ERROR -> {
                SLog.v("%s cache: %s Pass through for: 0x%04x", name, type, spapiCacheKey.spapiId)
                return newValueFetcher
                    .onErrorReturn { error: Throwable ->
                        val spapiError = (error as? SpapiException)?.spapiError
                        // Only a SpapiException whose spapiError is listed in the configuration is
                        // recovered; every other error is rethrown.
                        if (spapiError == null || !spapiErrors.contains(spapiError)) {
                            throw error
                        }

                        SLog.i("Matches ignored SPAPI error: %s", spapiError.name)
                        // Recovery prefers the last persisted value, then the configured default,
                        // otherwise the original error.
                        return@onErrorReturn persistentCacheSegment.get(spapiCacheKey) ?: defaultValue ?: throw error
                    }.flatMap { newValue: ByteArray ->

                        SLog.v("%s cache: %s Returning new value for: 0x%04x", name, type, spapiCacheKey.spapiId)
                        // Recovered values pass through here too, so a default becomes the stored
                        // value for the key.
                        persistentCacheSegment.set(spapiCacheKey, newValue)
                        return@flatMap Single.just(newValue)
                    }
            }
        }
    }
}
