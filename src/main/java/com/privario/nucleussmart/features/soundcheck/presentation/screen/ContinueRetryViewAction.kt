/*
 * View action that calls onContinue on the attached SoundCheckIntro view; ContinueRunnable creates
 * it when run.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ContinueRetryViewAction<V : SoundCheckIntro.View> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onContinue()
    }
}
