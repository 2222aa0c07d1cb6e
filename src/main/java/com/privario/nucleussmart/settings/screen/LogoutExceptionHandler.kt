/*
 * Handles exceptions from the logout coroutine. It first logs the exception with SLog, then
 * compares the current thread with the thread of the presenter handler's looper. On that thread it
 * runs LogoutFailedViewAction through ifViewAttached at once. From any other thread it posts
 * PostLogoutFailedAction to the handler. The key given becomes this context element's key.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.common.util.SLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Exception handler for logout
 */
class LogoutExceptionHandler(key: CoroutineExceptionHandler.Key,
                             private val presenter: Settings.Presenter)
    : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        SLog.e("Logging out failed", exception)
        // Update the view directly on the handler's thread, otherwise post to it
        if (Thread.currentThread() == presenter.handler.looper.thread) {
            presenter.ifViewAttached(LogoutFailedViewAction())
        } else {
            presenter.handler.post(PostLogoutFailedAction(presenter))
        }
    }
}
