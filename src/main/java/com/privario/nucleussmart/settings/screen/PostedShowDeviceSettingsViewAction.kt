/*
 * Mosby view action that tells the Settings view to show the device settings, through
 * onShowDeviceSettings.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class PostedShowDeviceSettingsViewAction : MvpBasePresenter.ViewAction<Settings.View> {
    override fun run(view: Settings.View) {
        view.onShowDeviceSettings()
    }
}
