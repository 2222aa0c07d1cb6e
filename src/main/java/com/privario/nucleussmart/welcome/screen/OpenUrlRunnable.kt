/*
 * Carries url, openInWebView and type across a handler post, then gives an OpenUrlPostedAction
 * built from them to the presenter's ifViewAttached.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.nucleussmart.sharedresources.util.DocumentViewType

class OpenUrlRunnable(private val presenter: AtlasLogin.Presenter, private val url: String, private val openInWebView: Boolean, private val type: DocumentViewType) : Runnable {
    override fun run() {
        presenter.ifViewAttached(OpenUrlPostedAction(url, openInWebView, type))
    }
}
