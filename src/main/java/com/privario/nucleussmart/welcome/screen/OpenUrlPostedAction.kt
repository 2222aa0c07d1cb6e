/*
 * Makes the same call as OpenUrlAction and is run from OpenUrlRunnable; it also negates
 * openInWebView, so false arrives as true in onOpenUrl.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.nucleussmart.sharedresources.util.DocumentViewType
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.hannesdorfmann.mosby3.mvp.MvpView

class OpenUrlPostedAction<V: MvpView>(private val url: String, private val openInWebView: Boolean, private val type: DocumentViewType) : ViewAction<V> {
    override fun run(mvpView: V) {
        (mvpView as AtlasLogin.View).onOpenUrl(url, !openInWebView, type)
    }
}
