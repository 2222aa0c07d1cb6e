/*
 * Runs the supplied action first, on the caller's thread, and then shows the
 * FailedToLoadPrivarioData error on the handler's looper thread. The error is shown directly when
 * already on that thread; otherwise FailedToLoadRunnable is posted. If the action throws, no error
 * is shown.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.screen.ifViewAttached

internal class  LogoutLambda(private val action: () -> Unit ,  private val presenter: AtlasLogin.Presenter) : Function0<Unit> {
    override fun invoke() {
        action()
        val presenter = presenter
        // Apply directly on the handler's thread, otherwise post to it
        if( Thread.currentThread() == presenter.handler.looper.thread) {
            presenter.ifViewAttached(FailedToLoadAction())
        } else {
            presenter.handler.post(FailedToLoadRunnable(presenter))
        }
    }
}
