package com.privario.sabretooth.ui.callback

import android.os.Handler

/**
 * [Runnable] that wraps another [Runnable]. This runnable removes itself from the [handler]'s queue
 * before running the wrapped [callback].
 */
class WrapperCallback(
    val callback: Runnable,
    private val handler: Handler
) : Runnable {

    override fun run() {
        // This clears any other queued posts of this same wrapper, so the callback runs once even
        // if it was posted several times.
        handler.removeCallbacks(this)
        callback.run()
    }
}
