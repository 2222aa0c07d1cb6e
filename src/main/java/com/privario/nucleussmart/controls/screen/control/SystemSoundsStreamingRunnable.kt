/*
 * Runnable that runs SystemSoundsStreamingFromRunnableAction on the presenter's view and skips it
 * while no view is attached.
 */
package com.privario.nucleussmart.controls.screen.control

internal class SystemSoundsStreamingRunnable<T : RootControl.Presenter>(
    private val presenter: T) : Runnable {

    override fun run() {
        presenter.view?.let { SystemSoundsStreamingFromRunnableAction<RootControl.View>().run(it) }
    }

}
