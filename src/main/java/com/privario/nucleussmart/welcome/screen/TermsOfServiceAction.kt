/*
 * Mosby view action that asks an AtlasLogin.View to open the terms of use, with the URL built from
 * the document picked for the context's locale, plus the configured MIME type and external-link
 * flag.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.util.getLocale
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class TermsOfServiceAction<V : MvpView>(private val presenter: AtlasLogin.Presenter) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as AtlasLogin.View).onStartTermsOfUse(
            presenter.appConfiguration.getTermsOfUseUrl(
                presenter.localizedConfig.getTermsOfUseDocument(presenter.context.getLocale())),
            presenter.appConfiguration.urls.termsOfUseMimeType,
            presenter.appConfiguration.openLinksExternally
        )
    }
}
