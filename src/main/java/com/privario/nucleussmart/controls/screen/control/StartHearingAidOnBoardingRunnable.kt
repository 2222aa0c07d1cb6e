package com.privario.nucleussmart.controls.screen.control

/**
 * Runnable that runs StartHearingAidOnBoardingFromRunnableAction on the presenter's view and does
 * nothing when no view exists.
 */
internal class StartHearingAidOnBoardingRunnable<T : RootControl.Presenter>(private val presenter: T) :
    Runnable {

    override fun run() {
        presenter.view?.let { StartHearingAidOnBoardingFromRunnableAction<RootControl.View>().run(it) }
    }

}
