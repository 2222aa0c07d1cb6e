/*
 * Keeps cached replies in process memory as named segments, each made on first request and reused
 * after; the segment map and each segment's map are locked on themselves for every access.
 */
package com.privario.spapi

/**
 * A [SpapiCache] kept in memory only: it lasts as long as the process.
 */
class InMemorySpapiCache : SpapiCache {

    private val segments = mutableMapOf<String, SpapiCacheSegment>()

    /**
     * Creating inside the lock gives concurrent callers of one new name the same segment.
     */
    override fun getCacheSegment(name: String): SpapiCacheSegment = synchronized(segments) {
        segments.getOrPut(name) { Segment() }
    }

    private class Segment : SpapiCacheSegment {

        private val values = mutableMapOf<SpapiCacheKey, ByteArray>()

        override fun get(spapiCacheKey: SpapiCacheKey): ByteArray? = synchronized(values) { values[spapiCacheKey] }

        override fun set(spapiCacheKey: SpapiCacheKey, value: ByteArray) {
            synchronized(values) { values[spapiCacheKey] = value }
        }

        override fun remove(spapiCacheKey: SpapiCacheKey): ByteArray? = synchronized(values) { values.remove(spapiCacheKey) }

        override fun clear() {
            synchronized(values) { values.clear() }
        }
    }
}
