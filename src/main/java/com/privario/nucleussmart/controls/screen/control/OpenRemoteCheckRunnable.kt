/*
 * Runnable that runs OpenRemoteCheckFromRunnableAction on the presenter's view and does nothing
 * while no view is attached.
 */
package com.privario.nucleussmart.controls.screen.control

internal class OpenRemoteCheckRunnable<T : RootControl.Presenter>(private val presenter: T) :
    Runnable {

    override fun run() {
        presenter.view?.let { OpenRemoteCheckFromRunnableAction<RootControl.View>().run(it) }
    }

}
