/*
 * Each run passes a new RequestBluetoothHandlerViewAction to the presenter's ifViewAttached.
 * Unlike its sibling runnables, it does not use RequestBluetoothPostedAction.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen
import com.hannesdorfmann.mosby3.mvp.MvpView

class RequestBluetoothRunnable<V : MvpView>(private val presenter: Screen.Presenter<V>)
    : java.lang.Runnable {
    override fun run() = presenter.ifViewAttached(RequestBluetoothHandlerViewAction())
}
