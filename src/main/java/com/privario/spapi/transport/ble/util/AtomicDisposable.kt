package com.privario.spapi.transport.ble.util

import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds at most one subscription. Setting a new one disposes the one it replaces; after
 * [disposeAndClear] it can be set again.
 */
class AtomicDisposable {

    private val current = AtomicReference<Disposable?>(null)

    /** Whether a subscription is held (set and not yet cleared). */
    val isSet: Boolean
        get() = current.get() != null

    fun set(disposable: Disposable) {
        current.getAndSet(disposable)?.dispose()
    }

    fun disposeAndClear() {
        current.getAndSet(null)?.dispose()
    }
}
