/*
 * Casts the given view to AtlasLogin.View and asks it to show Bluetooth settings; any other view
 * type throws.
 */
package com.privario.nucleussmart.welcome.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.hannesdorfmann.mosby3.mvp.MvpView

class BluetoothSettingsAction<V: MvpView>() : ViewAction<V> {
    override fun run(mvpView: V) {
        (mvpView as AtlasLogin.View).onShowBluetoothSettings()
    }
}
