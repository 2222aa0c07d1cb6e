/*
 * Action that reads the privacy policy link, its MIME type and the open-externally flag from the
 * presenter's app configuration and passes them to the view.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * View [Action] for starting to display the Privacy Policy.
 */
class PrivacyPolicyAction<V : MvpView>(private val presenter: SettingsAbout.Presenter) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        (view as SettingsAbout.View).onStartPrivacyPolicy(
            presenter.appConfiguration.urls.privacyPolicyUrl,
            presenter.appConfiguration.urls.privacyPolicyMimeType,
            presenter.appConfiguration.openLinksExternally
        )
    }
}
