/*
 * Mosby view action that calls onShowDeviceSettings on the Settings view.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ShowDeviceSettingsViewAction : MvpBasePresenter.ViewAction<Settings.View> {
    override fun run(view: Settings.View) {
        view.onShowDeviceSettings()
    }
}
