package com.privario.nucleussmart.settings.screen

import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.wfu.util.toDisplayString
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * View [Action] for receiving the firmware version and display in the constructed
 * String format
 *
 * @property version full version information of the firmware
 * @param V Type of view.
 */
class FirmwareBuildInfoViewAction<V : MvpView>(private val version: FirmwareVersionVal?) : MvpBasePresenter.ViewAction<V> {

    /**
     * The version must be non-null by the time this runs, or it throws. The view must be a
     * SettingsAbout.View.
     */
    override fun run(view: V) {
        (view as SettingsAbout.View).onShowBuildInfo(version!!.toDisplayString())
    }
}
