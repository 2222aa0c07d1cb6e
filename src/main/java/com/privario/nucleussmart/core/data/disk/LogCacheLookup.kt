/*
 * Logging hook called when the settings cache read is subscribed, before any value arrives; the
 * disposable is ignored.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.common.util.SLog

import io.reactivex.disposables.Disposable

/**
 *  prints logs when cache lookup starts.
 */
internal class LogCacheLookup(private val logTag: String) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        SLog.i("%s Looking for remote lookup feature cached value.", logTag)
    }
}
