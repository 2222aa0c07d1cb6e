/*
 * Runnable that, when executed, gives a new ContinueOnboardingPostedAction to the presenter's
 * ifViewAttached.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.screen.ifViewAttached

class ContinueOnboardingRunnable(private val presenter: AtlasLogin.Presenter) : Runnable {
    override fun run() {
        presenter.ifViewAttached(ContinueOnboardingPostedAction())
    }
}
