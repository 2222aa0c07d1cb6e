/*
 * Passes Settings.Error.FailedToConnectToAtlas to showError on the view, which must be a
 * Settings.View or the cast throws.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class FailedToConnectErrorAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as Settings.View).showError(Settings.Error.FailedToConnectToAtlas)
    }
}
