/*
 * Opens the terms of use by finding the document for the current locale and passing its URL, MIME
 * type and external-link flag to the view.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.util.getLocale
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class TermsOfUseViewAction(private val presenter: SettingsAbout.Presenter) : MvpBasePresenter.ViewAction<SettingsAbout.View> {

    /**
     * The locale is read at run time, so it picks the terms document.
     */
    override fun run(view: SettingsAbout.View) {
        // The locale selects the localized document, and the app configuration turns that document
        // into the URL.
        view.onStartTermsOfUse(presenter.appConfiguration.getTermsOfUseUrl(presenter.localizedConfig.getTermsOfUseDocument(presenter.appContext.getLocale())),
                presenter.appConfiguration.urls.termsOfUseMimeType,
                presenter.appConfiguration.openLinksExternally)
    }
}
