/*
 * View action that sets the firmware screen's checking state from the stored unilateral flag.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class CheckingStateDeferredViewAction<V : MvpView>(
    private val isUnilateral: Boolean
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        // The view must implement SettingsFirmwareUpdate.View, or the cast throws.
        @Suppress("CAST_NEVER_SUCCEEDS") (view as SettingsFirmwareUpdate.View).setCheckingState(
            isUnilateral
        )
    }
}
