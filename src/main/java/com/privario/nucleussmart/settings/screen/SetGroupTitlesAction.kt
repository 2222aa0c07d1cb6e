package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * View [Action] for setting up group titles.
 */
class SetGroupTitlesAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {

    /**
     * No data is passed. The view must be a SettingsAbout.View, or the cast throws.
     */
    override fun run(view: V) {
        (view as SettingsAbout.View).onSetGroupTitles()
    }
}
