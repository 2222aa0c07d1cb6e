package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * View [Action] for passing the app configuration's build year to [SettingsAbout.View.onUpdateAppYear].
 */
class UpdateAppYearAction<V : MvpView>(private val presenter: SettingsAbout.Presenter) : MvpBasePresenter.ViewAction<V> {

    /**
     * The build year is read when this runs, not when the action is built.
     */
    override fun run(view: V) {
        (view as SettingsAbout.View).onUpdateAppYear(presenter.appConfiguration.buildYear)
    }
}
