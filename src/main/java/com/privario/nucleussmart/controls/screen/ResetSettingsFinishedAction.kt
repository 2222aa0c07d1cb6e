/*
 * Mosby view action that tells a HomeNavigation.View the settings reset has finished; other view
 * types make the cast throw.
 */
package com.privario.nucleussmart.controls.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class ResetSettingsFinishedAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) = (view as HomeNavigation.View).onResetSettingsFinished()
}
