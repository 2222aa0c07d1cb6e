/*
 * Passes url and type to the view's onOpenUrl with openInWebView negated, so true arrives as false
 * in the second argument.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.nucleussmart.sharedresources.util.DocumentViewType
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.hannesdorfmann.mosby3.mvp.MvpView

class OpenUrlAction<V: MvpView>(private val url: String, private val openInWebView: Boolean, private val type: DocumentViewType) : ViewAction<V> {
    override fun run(mvpView: V) {
        (mvpView as AtlasLogin.View).onOpenUrl(url, !openInWebView, type)
    }
}
