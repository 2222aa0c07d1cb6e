package com.privario.spapi

/**
 * A store of cached SPAPI replies, split into named segments (e.g. one per client and purpose).
 */
interface SpapiCache {

    /** The segment with the given name; the same name always gives the same segment. */
    fun getCacheSegment(name: String): SpapiCacheSegment
}
