package com.privario.nucleussmart.welcome.screen

class ContinueOnboardingRunnable(private val presenter: AtlasLogin.Presenter) : Runnable {
    override fun run() {
        // Attachment is checked at run time, not when the runnable is posted.
        presenter.ifViewAttached(ContinueOnboardingPostedAction())
    }
}
