/*
 * Logs a failed pairing clear as a warning, then shows the clear-pairing error on the settings
 * view. It does this at once on the presenter's handler thread, or by posting a runnable to that
 * handler from any other thread.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.common.util.SLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class ClearPairingExceptionHandler(key: CoroutineExceptionHandler.Key, private val presenter: SettingsDeviceSettings.Presenter) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {

        SLog.w("Clear pairing failed", exception)

        // Show the error directly on the handler's thread, otherwise post it there.
        if (Thread.currentThread() == presenter.handler.looper.thread) {
            presenter.ifViewAttached(ShowClearPairingErrorViewAction())
        } else {
            // The posted runnable builds its own view action when the handler runs it.
            presenter.handler.post(ShowClearPairingErrorRunnable(presenter))
        }

    }


}
