package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * View [Action] for receiving the firmware version
 *
 * @property firmwareVersion firmware version to display.
 * @param V Type of view.
 */
class FirmwareStringBuildInfoAction<V : MvpView>(
        private val firmwareVersion: String
) : MvpBasePresenter.ViewAction<V> {

    /**
     * The string is shown as given, with no formatting. The view must be a SettingsAbout.View.
     */
    override fun run(view: V) {
        (view as SettingsAbout.View).onShowBuildInfo(firmwareVersion)
    }
}
