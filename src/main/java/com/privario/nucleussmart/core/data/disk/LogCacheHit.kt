/*
 * Logging hook for doOnSuccess on the cached lookup; it ignores the cached value and prints only
 * the tag.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.common.util.SLog

/**
 *  prints logs when cache hit.
 */
internal class LogCacheHit(private val logTag: String) : (Boolean) -> Unit {
    override fun invoke(cached: Boolean) {
        SLog.i("%s Found remote lookup feature in cache", logTag)
    }
}
