package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

/**
 * Runnable task for executing a [ChangeAudioLevelViewAction].
 *
 * @property presenter The presenter to run the action on
 * @property percentage The audio level percentage
 * @property locus The source of the audio level change event
 */
class ChangeAudioLevelTask(private val presenter: Screen.Presenter<DetailedProcessorStatus.View>,
                           private val percentage: Float?,
                           private val locus: Locus)
    : Runnable {

    /**
     * The action is built when the task runs, not when the task is created.
     */
    override fun run() {
        // ifViewAttached skips the action when no view is attached, so a null percentage only
        // fails if a view is present.
        presenter.view?.let { ChangeAudioLevelViewAction<DetailedProcessorStatus.View>(percentage, locus).run(it) }
    }
}
