/*
 * Logging hook run when the remote lookup is subscribed, which happens only after the cache read
 * completes empty.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.common.util.SLog

import io.reactivex.disposables.Disposable

/**
 * Prints a log when cache missed.
 */
internal class LogCacheMiss(private val logTag: String) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        SLog.i("%s Not found in cache, executing remote lookup", logTag)
    }
}
