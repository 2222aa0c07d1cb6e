package com.privario.spapi

/**
 * One named part of a [SpapiCache]: cached replies by key.
 */
interface SpapiCacheSegment {

    /** The cached reply for [spapiCacheKey], or null. */
    fun get(spapiCacheKey: SpapiCacheKey): ByteArray?

    /** Caches [value] for [spapiCacheKey], replacing what was cached. */
    fun set(spapiCacheKey: SpapiCacheKey, value: ByteArray)

    /** Removes the cached reply for [spapiCacheKey] and returns it. */
    fun remove(spapiCacheKey: SpapiCacheKey): ByteArray?

    /** Removes every cached reply of this segment. */
    fun clear()
}
