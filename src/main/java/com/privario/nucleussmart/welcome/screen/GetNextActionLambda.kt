/*
 * Delivers a login code to the view on the thread of the presenter handler's looper. When invoked
 * on that thread, it hands LoadLoginAction straight to ifViewAttached. From any other thread, it
 * posts a LoadLoginRunnable, which does the same once the handler runs it.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.screen.ifViewAttached

internal class GetNextActionLambda(private val presenter: AtlasLogin.Presenter, private val code: String?) : Function0<Unit> {
    override fun invoke() {
        val presenter = presenter
        val code = code
        // Apply directly on the handler's thread, otherwise post to it
        if (Thread.currentThread() == presenter.handler.looper.thread) {
            presenter.ifViewAttached(LoadLoginAction(code))
        } else {
            presenter.handler.post(LoadLoginRunnable(presenter, code))
        }
    }
}
