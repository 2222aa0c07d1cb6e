/*
 * View action that casts the view to SettingsFirmwareUpdate.View and calls setCheckingState with
 * the stored flag, the same steps as CheckingStateDeferredViewAction.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class CheckingStateViewAction<V : MvpView>(
    private val isUnilateral: Boolean
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        @Suppress("CAST_NEVER_SUCCEEDS")
        (view as SettingsFirmwareUpdate.View).setCheckingState(isUnilateral)
    }
}
