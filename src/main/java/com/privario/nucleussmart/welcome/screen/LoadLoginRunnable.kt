/*
 * Carries presenter and code across a handler post, then gives a LoadLoginPostedAction to
 * ifViewAttached.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.screen.ifViewAttached

class LoadLoginRunnable(private val presenter: AtlasLogin.Presenter, private val code: String?) : Runnable {
    override fun run() {
        presenter.ifViewAttached(LoadLoginPostedAction(code))
    }
}
