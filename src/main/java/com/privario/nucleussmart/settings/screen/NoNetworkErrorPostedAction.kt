/*
 * Shows the same NoNetworkConnection error as NoNetworkErrorAction; NoNetworkErrorRunnable creates
 * a new one each time it runs.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class NoNetworkErrorPostedAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as Settings.View).showError(Settings.Error.NoNetworkConnection)
    }
}
