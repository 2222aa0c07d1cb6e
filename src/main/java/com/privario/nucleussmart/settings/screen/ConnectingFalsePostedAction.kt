/*
 * Makes the same onConnecting(false) call as ConnectingFalseAction; ConnectingFalseRunnable
 * creates this one each time it runs.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class ConnectingFalsePostedAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as Settings.View).onConnecting(false)
    }
}
