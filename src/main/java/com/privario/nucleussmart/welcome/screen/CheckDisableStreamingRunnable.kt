/*
 * Runnable that, when executed, gives a new CheckDisableStreamingPostedAction to the presenter's
 * ifViewAttached, carrying only the presenter.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.screen.ifViewAttached

class CheckDisableStreamingRunnable(private val presenter: AtlasLogin.Presenter) : Runnable {
    override fun run() {
        presenter.ifViewAttached(CheckDisableStreamingPostedAction())
    }
}
