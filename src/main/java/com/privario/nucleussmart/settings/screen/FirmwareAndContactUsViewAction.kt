package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * Demo mode and contact-us availability are read from the presenter each run, not when built.
 */
class FirmwareAndContactUsViewAction(private val presenter: Settings.Presenter) :
    MvpBasePresenter.ViewAction<Settings.View> {
    override fun run(view: Settings.View) {
        //only show firmware update if we are not in demo mode, and contact us if the feature is enabled
        view.onFirmwareUpdateShown(!presenter.appMode.isDemoMode)
        view.onContactUsShown(presenter.applicationConfiguration.isContactUsAvailable)
    }
}
